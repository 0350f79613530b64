// Stand-in for WorldGuard's RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionManager {

    private final List<ProtectedRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedRegion region) {
        // Regions with a repeated id are both kept here, whereas WorldGuard's addRegion replaces
        // the older one.
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(Vector point) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(point)) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found);
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        return getApplicableRegions(BukkitUtil.toVector(location));
    }
}
