// Stand-in for the Bukkit API (see README).
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) {
        // Prints instead of spawning an item.
        System.out.println("dropped " + item + " at " + location);
    }
}
