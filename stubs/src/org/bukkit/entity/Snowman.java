// Stand-in for the Bukkit API (org.bukkit.entity.Snowman).
package org.bukkit.entity;

public interface Snowman extends Entity {
}
