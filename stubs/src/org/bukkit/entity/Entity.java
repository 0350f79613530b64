// Stand-in for the Bukkit API (org.bukkit.entity.Entity): a player or mob in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {

    Location getLocation();

    World getWorld();

    EntityType getType();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    boolean isCustomNameVisible();

    void setCustomName(String name);
}
