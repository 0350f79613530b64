// Stand-in for the Bukkit API (org.bukkit.entity.Player).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends Entity, CommandSender {

    int getMaximumNoDamageTicks();

    void setMaximumNoDamageTicks(int ticks);

    void playSound(Location location, Sound sound, float volume, float pitch);

    ItemStack getItemInHand();

    boolean isSprinting();
}
