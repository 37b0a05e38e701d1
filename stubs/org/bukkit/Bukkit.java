// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final Logger logger = Logger.getLogger("Minecraft");
    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    public static Logger getLogger() {return logger;}

    public static PluginManager getPluginManager() {return pluginManager;}

    public static BukkitScheduler getScheduler() {return scheduler;}

    /**
     * Any size works here; Bukkit requires a multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
