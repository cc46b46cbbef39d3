// Stand-in for the Bukkit API: a world of blocks.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    int getMaxHeight();

    Block getBlockAt(int x, int y, int z);
}
