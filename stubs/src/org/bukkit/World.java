// Stand-in for the Bukkit API (org.bukkit.World): plug-ins only hold it.
package org.bukkit;

public interface World {
}
