// Stand-in for the Bukkit API (org.bukkit.entity.Horse).
package org.bukkit.entity;

public interface Horse extends Entity {
}
