// Stand-in for the Bukkit API (org.bukkit.enchantments.Enchantment): the Knockback enchantment.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment KNOCKBACK = new Enchantment();

    private Enchantment() {
    }
}
