// Stand-in for the Bukkit API (org.bukkit.entity.Giant).
package org.bukkit.entity;

public interface Giant extends Entity {
}
