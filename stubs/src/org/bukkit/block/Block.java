// Stand-in for the Bukkit API (org.bukkit.block.Block): the block at a location.
package org.bukkit.block;

import org.bukkit.Location;

public interface Block {

    Location getLocation();
}
