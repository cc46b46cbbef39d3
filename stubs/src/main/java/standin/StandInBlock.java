// Stand-in server: one block; its state is a container (holding the container's inventory) or plain data.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Chest;
import org.bukkit.block.Dispenser;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.material.Button;
import org.bukkit.material.Lever;
import org.bukkit.material.MaterialData;
import org.bukkit.material.PressurePlate;

public class StandInBlock implements Block, InvocationHandler {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private Inventory inventory;

    public StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
        inventory = null;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public BlockState getState() {
        // Trapped chests and droppers get a plain BlockState here, not Bukkit's Chest and Dropper
        // states.
        Class<?> kind = type == Material.CHEST ? Chest.class : type == Material.FURNACE ? Furnace.class
                : type == Material.DISPENSER ? Dispenser.class : type == Material.BREWING_STAND ? BrewingStand.class
                : BlockState.class;
        // A hopper is a container with no interface of its own here.
        Class<?>[] kinds = type == Material.HOPPER ? new Class<?>[] {BlockState.class, InventoryHolder.class}
                : new Class<?>[] {kind};
        return (BlockState) Proxy.newProxyInstance(getClass().getClassLoader(), kinds, this);
    }

    /** Answers for the state's methods. */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "getData":
                switch (type) {
                    case STONE_BUTTON: case WOOD_BUTTON:
                        return new Button();
                    case LEVER:
                        return new Lever();
                    case STONE_PLATE: case WOOD_PLATE:
                        return new PressurePlate();
                    default:
                        return new MaterialData();
                }
            case "getLocation":
                return getLocation();
            case "getType":
                // Reads the block's current type, so the state follows later setType calls, unlike
                // Bukkit's snapshot state.
                return type;
            case "getInventory":
                if (inventory == null) {
                    // Every container gets 27 slots titled with its material name, whatever its
                    // kind, unlike Bukkit.
                    inventory = new StandInInventory((InventoryHolder) proxy, 27, type.name());
                }
                return inventory;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return type + " at " + x + " " + y + " " + z;
        }
    }
}
