// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): an item with its data value and enchantments.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private final Material type;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();

    /**
     * The amount argument is ignored here, while Bukkit's ItemStack keeps it and reports it
     * through getAmount.
     */
    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }
}
