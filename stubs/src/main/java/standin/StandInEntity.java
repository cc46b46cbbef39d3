// Stand-in server: an entity other than a player, of the Bukkit interface its type calls for.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.InventoryHolder;

public class StandInEntity implements InvocationHandler {
    private final StandInServer server;
    private final EntityType type;
    private final int number;
    private final UUID id = UUID.randomUUID();
    private Location location;
    private StandInInventory inventory;
    private Entity shooter;

    private StandInEntity(StandInServer server, EntityType type, Location location, int number) {
        this.server = server;
        this.type = type;
        this.location = location;
        this.number = number;
    }

    public static Entity create(StandInServer server, EntityType type, Location location, int number) {
        Class<?> kind;
        switch (type) {
            case ARMOR_STAND: kind = ArmorStand.class; break;
            case ITEM_FRAME: kind = ItemFrame.class; break;
            case PAINTING: kind = Painting.class; break;
            case MINECART_CHEST: kind = StorageMinecart.class; break;
            case EGG: kind = Egg.class; break;
            case DROPPED_ITEM: kind = Item.class; break;
            case ZOMBIE: case ENDERMAN: kind = Monster.class; break;
            case COW: case PIG: kind = Animals.class; break;
            default: kind = LivingEntity.class;
        }
        return (Entity) Proxy.newProxyInstance(StandInEntity.class.getClassLoader(), new Class<?>[] {kind},
                new StandInEntity(server, type, location, number));
    }

    /** An arrow that shooter has shot, where the shooter stands. */
    public static Entity arrow(StandInServer server, Entity shooter) {
        StandInEntity arrow = new StandInEntity(server, EntityType.ARROW, shooter.getLocation(), 0);
        arrow.shooter = shooter;
        // The arrow implements only Projectile here, not Bukkit's Arrow.
        return (Entity) Proxy.newProxyInstance(StandInEntity.class.getClassLoader(), new Class<?>[] {Projectile.class}, arrow);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "getLocation":
                return location;
            case "getWorld":
                return location.getWorld();
            case "getType":
                return type;
            case "getShooter":
                return shooter;
            case "getUniqueId":
                return id;
            case "getName":
                return type.name().charAt(0) + type.name().substring(1).toLowerCase();
            case "teleport":
                location = (Location) args[0];
                return true;
            case "remove":
                // Removal only prints a line. The entity stays in the server's list and keeps
                // answering, while Bukkit marks it dead.
                server.print("#" + number + " " + type + " removed");
                return null;
            case "getInventory":
                if (inventory == null) {
                    inventory = new StandInInventory((InventoryHolder) proxy, 27, type.name());
                }
                return inventory;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return number;
            case "hasPermission":
                return false;
            case "toString":
                return "#" + number + " " + type;
            default:
                // Any method not listed answers null. So one with a primitive result, such as
                // getEntityId or isDead, throws NullPointerException instead of giving a value as
                // in Bukkit.
                return null;
        }
    }
}
