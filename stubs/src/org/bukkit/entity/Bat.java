// Stand-in for the Bukkit API (org.bukkit.entity.Bat).
package org.bukkit.entity;

public interface Bat extends Entity {
}
