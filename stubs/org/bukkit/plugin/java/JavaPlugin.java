// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginLoader;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginLoader pluginLoader = new PluginLoader();

    public void onEnable() {}

    public void onDisable() {}

    public String getName() {return (String) description.get("name");}

    // Null for a command that plugin.yml does not declare.
    public PluginCommand getCommand(String name) {
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        // Matches only the declared name; Bukkit also finds a command by its plugin.yml aliases.
        if (declared == null || !declared.containsKey(name)) return null;
        return commands.computeIfAbsent(name, PluginCommand::new);
    }

    public File getDataFolder() {return new File("plugins", getName());}

    public PluginLoader getPluginLoader() {return pluginLoader;}
}
