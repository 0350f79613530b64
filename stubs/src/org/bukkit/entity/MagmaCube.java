// Stand-in for the Bukkit API (org.bukkit.entity.MagmaCube).
package org.bukkit.entity;

public interface MagmaCube extends Slime {
}
