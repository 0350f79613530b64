// Stand-in for the Bukkit API (org.bukkit.Location): a point in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        // Bukkit's Location.toString also names the world, yaw and pitch; here it gives only
        // x,y,z.
        return x + "," + y + "," + z;
    }
}
