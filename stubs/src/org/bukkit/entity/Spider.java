// Stand-in for the Bukkit API (org.bukkit.entity.Spider).
package org.bukkit.entity;

public interface Spider extends Entity {
}
