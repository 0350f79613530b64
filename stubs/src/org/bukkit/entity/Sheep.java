// Stand-in for the Bukkit API (org.bukkit.entity.Sheep).
package org.bukkit.entity;

public interface Sheep extends Entity {
}
