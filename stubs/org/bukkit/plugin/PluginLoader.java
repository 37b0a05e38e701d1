// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginLoader {
    // Calls onDisable() and stops delivering events to the plug-in.
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        Bukkit.getPluginManager().listeners.values().removeIf(owner -> owner == plugin);
    }
}
