// Stand-in for the Bukkit API (org.bukkit.entity.Slime).
package org.bukkit.entity;

public interface Slime extends Entity {
}
