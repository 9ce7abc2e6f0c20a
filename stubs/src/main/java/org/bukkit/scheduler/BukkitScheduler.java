// Stand-in (stubs/) for Bukkit 1.8's BukkitScheduler: repeating tasks run by ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long tick;

    @AllArgsConstructor
    private static class Task {
        private final Runnable runnable;
        private long next;
        private final long period;
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, tick + Math.max(delay, 1), Math.max(period, 1)));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Runs the given number of ticks; each runs the tasks due then, and a cancelled one no more. */
    public void runTicks(long count) {
        // Ticks pass only through this call, never by the clock as on a Bukkit server.
        for (long end = tick + count; tick < end; ) {
            tick++;
            for (Integer id : new ArrayList<>(tasks.keySet())) {
                Task task = tasks.get(id);
                if (task == null || task.next > tick) continue;
                task.next += task.period;
                task.runnable.run();
            }
        }
    }
}
