// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(long due, Runnable runnable) {}

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
        return ++lastId;
    }

    // [host] one tick passes: the tasks due run.
    public void tick() {
        currentTick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= currentTick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.runnable().run());
    }
}
