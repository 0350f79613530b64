/*
 * Records a regeneration effect for one player, with an expire time and a combo-mode flag; every
 * new instance adds itself to the static effects list.
 */
package com.ixvenia.knockbackfixer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerEffect {

    private long expireTime;
    private PotionEffect effect;
    private Player affectedPlayer;
    private boolean comboMode;

    /**
     * Shared by all instances; the constructor is the only code here that adds to it and nothing
     * here removes entries.
     */
    public static List<PlayerEffect> effects = new ArrayList<>();

    public boolean isInComboMode() {
        return comboMode;
    }

    public void setComboMode(boolean comboMode) {
        this.comboMode = comboMode;
    }

    public PlayerEffect(Player affectedPlayer) {
        this.affectedPlayer = affectedPlayer;
        // 600 ticks is 30 seconds at the normal 20 ticks per second; amplifier 0 is the first
        // level.
        effect = new PotionEffect(PotionEffectType.REGENERATION, 600, 0);
        expireTime = 30000;
        comboMode = false;
        effects.add(this);
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Player getAffectedPlayer() {
        return affectedPlayer;
    }

    public PotionEffect getEffect() {
        return effect;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
