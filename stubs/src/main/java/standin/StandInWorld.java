// Stand-in server: a world of blocks, 256 high, air until set.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxHeight() {
        // Always 256 in this stub, whatever the world, while Bukkit takes the maximum height from
        // the world itself.
        return 256;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        String key = x + "," + y + "," + z;
        Block block = blocks.get(key);
        if (block == null) {
            block = new StandInBlock(this, x, y, z);
            blocks.put(key, block);
        }
        return block;
    }
}
