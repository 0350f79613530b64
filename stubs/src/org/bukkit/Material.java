// Stand-in for the Bukkit API (org.bukkit.Material): an empty hand and the golden apple.
package org.bukkit;

public enum Material {
    AIR,
    GOLDEN_APPLE
}
