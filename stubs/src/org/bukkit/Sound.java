// Stand-in for the Bukkit API (org.bukkit.Sound): a few of the sounds a server plays.
package org.bukkit;

public enum Sound {
    CLICK,
    LEVEL_UP,
    NOTE_PLING,
    ORB_PICKUP
}
