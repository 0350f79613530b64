// Stand-in for the Bukkit API (org.bukkit.entity.Villager).
package org.bukkit.entity;

public interface Villager extends Entity {
}
