// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): the player and the mob types the plug-in knows.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    ZOMBIE, SKELETON, CREEPER, SLIME, SPIDER, CAVE_SPIDER, GIANT, MAGMA_CUBE, BLAZE, WITCH, PIG_ZOMBIE, SILVERFISH,
    BAT, PIG, SHEEP, COW, CHICKEN, SQUID, WOLF, MUSHROOM_COW, SNOWMAN, OCELOT, IRON_GOLEM, HORSE, VILLAGER
}
