// Stand-in for the Bukkit API (org.bukkit.entity.Silverfish).
package org.bukkit.entity;

public interface Silverfish extends Entity {
}
