// Stand-in for the Bukkit API (org.bukkit.entity.MushroomCow).
package org.bukkit.entity;

public interface MushroomCow extends Cow {
}
