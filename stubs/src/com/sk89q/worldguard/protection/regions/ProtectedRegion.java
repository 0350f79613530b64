// Stand-in for WorldGuard's ProtectedRegion: a box of whole blocks with an id, a priority and flags.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is concrete and built from two corners here. In WorldGuard, ProtectedRegion is
 * abstract and a cuboid box is a ProtectedCuboidRegion.
 */
public class ProtectedRegion {

    private final String id;
    private final Vector min;
    private final Vector max;
    private int priority;
    private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();

    /** The box holds every block between the two corners, both included. */
    public ProtectedRegion(String id, Vector corner, Vector other) {
        this.id = id;
        min = new Vector(Math.min(corner.getX(), other.getX()), Math.min(corner.getY(), other.getY()), Math.min(corner.getZ(), other.getZ()));
        max = new Vector(Math.max(corner.getX(), other.getX()), Math.max(corner.getY(), other.getY()), Math.max(corner.getZ(), other.getZ()));
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public StateFlag.State getFlag(StateFlag flag) {
        return flags.get(flag);
    }

    public void setFlag(StateFlag flag, StateFlag.State state) {
        flags.put(flag, state);
    }

    public boolean contains(Vector point) {
        return inside(point.getX(), min.getX(), max.getX()) && inside(point.getY(), min.getY(), max.getY())
                && inside(point.getZ(), min.getZ(), max.getZ());
    }

    private static boolean inside(double value, double low, double high) {
        double block = Math.floor(value);
        return block >= Math.floor(low) && block <= Math.floor(high);
    }
}
