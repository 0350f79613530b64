// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Unlike Bukkit, scheduling twice doesn't throw.
     */
    public void runTask(Plugin plugin) {
        Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, 1, 0);
    }

    /** The stand-in server has one thread: the task runs on its ticks like any other. */
    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
