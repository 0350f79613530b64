// Stand-in for the Bukkit API (org.bukkit.entity.Wolf).
package org.bukkit.entity;

public interface Wolf extends Entity {
}
