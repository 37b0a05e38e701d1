// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    /**
     * Unlike Bukkit, accepts a plug-in that is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {listeners.put(listener, plugin);}

    // [host] calls each registered @EventHandler method whose parameter the event is.
    public void callEvent(Object event) {
        // Runs handlers in registration order; Bukkit orders them by priority.
        for (Map.Entry<Listener, JavaPlugin> listener : List.copyOf(listeners.entrySet())) {
            for (Method method : listener.getKey().getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    method.invoke(listener.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + listener.getValue().getName(), e);
                }
            }
        }
    }
}
