// Stand-in for WorldGuard's WGBukkit: the WorldGuard plug-in that the server runs.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Bukkit;

public final class WGBukkit {

    private WGBukkit() {
    }

    public static WorldGuardPlugin getPlugin() {
        return (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
    }
}
