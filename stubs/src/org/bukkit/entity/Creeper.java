// Stand-in for the Bukkit API (org.bukkit.entity.Creeper).
package org.bukkit.entity;

public interface Creeper extends Entity {
}
