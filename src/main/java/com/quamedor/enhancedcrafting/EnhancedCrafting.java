/*
 * Plugin entry point: onEnable records the singleton that other classes read through getInstance,
 * creates the data folder that holds the recipe database, and registers the workbench and editor
 * listeners and the eworkbench and eeditor command executors.
 */
package com.quamedor.enhancedcrafting;

import com.quamedor.enhancedcrafting.Command.EEditorCommand;
import com.quamedor.enhancedcrafting.Command.EWorkbenchCommand;
import com.quamedor.enhancedcrafting.Event.EditorInteractEvent;
import com.quamedor.enhancedcrafting.Event.WorkbenchInteractEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class EnhancedCrafting extends JavaPlugin {
    private static EnhancedCrafting instance;

    @Override
    public void onEnable() {
        instance = this;

        super.getDataFolder().mkdirs();

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new WorkbenchInteractEvent(), this);
        pm.registerEvents(new EditorInteractEvent(), this);
        getCommand("eworkbench").setExecutor(new EWorkbenchCommand());
        getCommand("eeditor").setExecutor(new EEditorCommand());
    }

    @Override
    public void onDisable() {}

    /**
     * Returns null until onEnable has run.
     */
    public static EnhancedCrafting getInstance() {return instance;}
}
