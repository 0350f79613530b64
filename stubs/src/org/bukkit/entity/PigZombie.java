// Stand-in for the Bukkit API (org.bukkit.entity.PigZombie).
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
