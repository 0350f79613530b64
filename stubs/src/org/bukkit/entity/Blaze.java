// Stand-in for the Bukkit API (org.bukkit.entity.Blaze).
package org.bukkit.entity;

public interface Blaze extends Entity {
}
