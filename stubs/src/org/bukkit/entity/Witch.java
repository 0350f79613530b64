// Stand-in for the Bukkit API (org.bukkit.entity.Witch).
package org.bukkit.entity;

public interface Witch extends Entity {
}
