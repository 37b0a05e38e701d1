// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender, InventoryHolder {
    private final String name;
    private final World world = new World();
    private final Location location = new Location(0, 64, 0);
    private final Inventory inventory = new Inventory(this, 36, null);
    private ItemStack cursor = new ItemStack(Material.AIR);
    private InventoryView openView;

    public Player(String name) {this.name = name;}

    @Override
    public void sendMessage(String message) {System.out.println("[" + name + "] " + message);}

    public World getWorld() {return world;}

    public Location getLocation() {return location;}

    // Slots 0-8 are the hotbar.
    @Override
    public Inventory getInventory() {return inventory;}

    public void updateInventory() {} // nothing to send to a console

    /**
     * Opening over an open screen fires no InventoryCloseEvent here, unlike Bukkit.
     */
    public InventoryView openInventory(Inventory top) {return openView = new InventoryView(top, inventory);}

    // [host] the stack on the cursor, an AIR stack when empty.
    public ItemStack getItemOnCursor() {return cursor;}

    // [host]
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getAmount() < 1 ? new ItemStack(Material.AIR) : item;
    }

    // [host] the open screen, or null.
    public InventoryView getOpenInventory() {return openView;}

    // [host]
    public void closeInventory() {openView = null;}
}
