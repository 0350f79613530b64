// Stand-in for the Bukkit API (org.bukkit.potion.PotionEffectType): the Regeneration effect.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType REGENERATION = new PotionEffectType();

    private PotionEffectType() {
    }
}
