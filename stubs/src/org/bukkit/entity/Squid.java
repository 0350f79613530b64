// Stand-in for the Bukkit API (org.bukkit.entity.Squid).
package org.bukkit.entity;

public interface Squid extends Entity {
}
