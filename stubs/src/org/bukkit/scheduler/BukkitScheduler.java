// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): runs tasks on server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task after delay ticks (at least one), then every period ticks; a period below 1 runs it once. */
    void runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
