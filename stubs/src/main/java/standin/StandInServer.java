// Stand-in for a Minecraft server: loads the plugins, hosts WorldGuard, Vault and three worlds,
// and turns one console line at a time into the players' actions and the events they fire.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityBreakDoorEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager {
    private final File folder;
    private final PrintStream out;
    private final File[] pluginSources;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<JavaPlugin> enabled = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
    private final Set<UUID> online = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final StandInEconomy economy = new StandInEconomy();
    private final WorldGuardPlugin worldGuard = new WorldGuardPlugin();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[CONSOLE] " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** A server in folder; the plugins are the jars in folder/plugins and the given jars or class folders. */
    public StandInServer(File folder, PrintStream out, File... pluginSources) {
        this.folder = folder;
        this.out = out;
        this.pluginSources = pluginSources;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.command(line);
        }
        server.stop();
    }

    public void start() throws IOException {
        Bukkit.setServer(this);
        HandlerList.unregisterAll();
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new StandInWorld(name));
        }
        File names = new File(folder, "players.txt");
        if (names.isFile()) {
            for (String line : Files.readAllLines(names.toPath(), StandardCharsets.UTF_8)) {
                String[] part = line.split(" ", 2);
                players.put(UUID.fromString(part[0]), new CraftPlayer(this, part[1], UUID.fromString(part[0])));
            }
        }
        worldGuard.init("WorldGuard", new File(folder, "plugins/WorldGuard"));
        // WorldGuard and Vault enter the plugin map but never the enabled list, so start never
        // calls onEnable on them and stop never disables them.
        plugins.put("WorldGuard", worldGuard);
        plugins.put("Vault", () -> "Vault");
        List<File> sources = new ArrayList<>(Arrays.asList(pluginSources));
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            sources.addAll(Arrays.asList(jars));
        }
        // Plugins load and enable in this order: the given sources first, then jars by file name.
        // Bukkit instead orders them by depend and softdepend and calls onLoad on each first,
        // which never happens here.
        for (File source : sources) {
            load(source);
        }
        for (JavaPlugin plugin : new ArrayList<>(enabled)) {
            print("[Server] Enabling " + plugin.getName());
            plugin.setEnabled(true);
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    /** Reads plugin.yml (name, main, commands) and makes the plugin, with plugins/name as its folder. */
    private void load(File source) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        // For a source without plugin.yml, findResource gives null, so openStream throws and start
        // ends there, while Bukkit logs the bad jar and goes on.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot load " + name, e);
        }
        plugin.init(name, new File(folder, "plugins/" + name));
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object command : ((Map<?, ?>) declared).keySet()) {
                // Only the command names are registered. Aliases in plugin.yml are ignored here,
                // unlike Bukkit.
                commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString(), plugin));
            }
        }
        plugins.put(name, plugin);
        enabled.add(plugin);
    }

    /** Disables the plugins and keeps the names of the players who joined. */
    public void stop() throws IOException {
        // Plugins are disabled in the order they were enabled, where Bukkit disables them in
        // reverse.
        for (JavaPlugin plugin : new ArrayList<>(enabled)) {
            disablePlugin(plugin);
        }
        StringBuilder names = new StringBuilder();
        for (CraftPlayer player : players.values()) {
            names.append(player.getUniqueId()).append(' ').append(player.getName()).append('\n');
        }
        Files.write(new File(folder, "players.txt").toPath(), names.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void print(String line) {
        out.println(line);
    }

    /** Calls the event and says whether it was cancelled. */
    public void fire(Event event) {
        callEvent(event);
        if (event instanceof Cancellable) {
            print("(" + event.getEventName() + (((Cancellable) event).isCancelled() ? " cancelled)" : " allowed)"));
        }
    }

    public boolean isOnline(CraftPlayer player) {
        return online.contains(player.getUniqueId());
    }

    /** Carries out one console line; an exception is printed and the server goes on. */
    public void command(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            act(a);
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    private void act(String[] a) {
        switch (a[0]) {
            case "join": {
                // As on an offline-mode server, the UUID comes from the name. Each join puts the
                // player at 0 64 0 in world, not where they left.
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(StandardCharsets.UTF_8));
                CraftPlayer player = players.get(id);
                if (player == null) {
                    player = new CraftPlayer(this, a[1], id);
                    players.put(id, player);
                }
                player.setLocation(new Location(getWorld("world"), 0, 64, 0));
                online.add(id);
                callEvent(new PlayerJoinEvent(player));
                break;
            }
            case "perm":
                player(a[1]).getPermissions().addAll(Arrays.asList(a).subList(2, a.length));
                break;
            case "money": {
                CraftPlayer player = player(a[1]);
                economy.depositPlayer(player, a.length > 2 ? Double.parseDouble(a[2]) : 0);
                print("[Server] " + player.getName() + " has " + economy.format(economy.getBalance(player)));
                break;
            }
            case "region":
                worldGuard.getRegionManager(getWorld("world")).addRegion(a[1], new Vector(i(a[2]), i(a[3]), i(a[4])),
                        new Vector(i(a[5]), i(a[6]), i(a[7])));
                break;
            case "block":
                block(a, 1).setType(Material.valueOf(a[4]));
                break;
            case "spawn": {
                Entity entity = StandInEntity.create(this, EntityType.valueOf(a[1]), block(a, 2).getLocation(), entities.size() + 1);
                EntitySpawnEvent event = entity instanceof Item ? new ItemSpawnEvent((Item) entity)
                        : entity instanceof LivingEntity ? new CreatureSpawnEvent((LivingEntity) entity) : new EntitySpawnEvent(entity);
                fire(event);
                if (!event.isCancelled()) {
                    entities.add(entity);
                    print("[Server] " + entity);
                }
                break;
            }
            case "cmd": {
                CommandSender sender = a[1].equals("console") ? console : player(a[1]);
                PluginCommand command = getPluginCommand(a[2]);
                if (command == null) {
                    print("[Server] Unknown command " + a[2]);
                } else {
                    command.execute(sender, a[2], Arrays.copyOfRange(a, 3, a.length));
                }
                break;
            }
            case "click": {
                CraftPlayer player = player(a[1]);
                if (player.getOpenView() == null) {
                    print("[Server] " + player.getName() + " has no inventory open");
                } else {
                    fire(new InventoryClickEvent(player.getOpenView(), i(a[2]),
                            a.length > 3 && a[3].equals("right") ? ClickType.RIGHT : ClickType.LEFT));
                }
                break;
            }
            case "inv":
                print("[" + a[1] + "] has " + describe(player(a[1]).getInventory()));
                break;
            case "move": {
                CraftPlayer player = player(a[1]);
                Location to = new Location(player.getWorld(), d(a[2]), d(a[3]), d(a[4]));
                PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
                fire(event);
                if (!event.isCancelled()) {
                    player.setLocation(to);
                }
                break;
            }
            case "tp":
                player(a[1]).teleport(new Location(getWorld(a[2]), d(a[3]), d(a[4]), d(a[5])));
                break;
            case "break": {
                Block block = block(a, 2);
                BlockBreakEvent event = new BlockBreakEvent(block, player(a[1]));
                fire(event);
                if (!event.isCancelled()) {
                    block.setType(Material.AIR);
                }
                break;
            }
            case "place": {
                Block block = block(a, 2);
                BlockPlaceEvent event = new BlockPlaceEvent(block, player(a[1]));
                fire(event);
                if (!event.isCancelled()) {
                    block.setType(Material.valueOf(a[5]));
                }
                break;
            }
            case "use":
                if (a[2].startsWith("#")) {
                    Entity entity = entity(a[2]);
                    PlayerInteractAtEntityEvent event = new PlayerInteractAtEntityEvent(player(a[1]), entity);
                    fire(event);
                    if (!event.isCancelled() && entity instanceof ArmorStand) {
                        fire(new PlayerArmorStandManipulateEvent(player(a[1]), (ArmorStand) entity));
                    }
                } else {
                    Block block = block(a, 2);
                    PlayerInteractEvent event = new PlayerInteractEvent(player(a[1]), block);
                    fire(event);
                    BlockState state = block.getState();
                    if (event.isCancelled()) {
                        break;
                    } else if (block.getType() == Material.BED_BLOCK) {
                        fire(new PlayerBedEnterEvent(player(a[1]), block));
                    } else if (state instanceof InventoryHolder) {
                        player(a[1]).openInventory(((InventoryHolder) state).getInventory());
                    }
                }
                break;
            case "bucket":
                fire(a[2].equals("fill") ? new PlayerBucketFillEvent(player(a[1]), block(a, 3))
                        : new PlayerBucketEmptyEvent(player(a[1]), block(a, 3)));
                break;
            case "egg": {
                Egg egg = (Egg) StandInEntity.create(this, EntityType.EGG, block(a, 2).getLocation(), entities.size() + 1);
                entities.add(egg);
                print("[Server] " + egg);
                callEvent(new PlayerEggThrowEvent(player(a[1]), egg));
                break;
            }
            case "hit": {
                Entity damager = entity(a[1]);
                Entity victim = entity(a[2]);
                if (victim instanceof Hanging) {
                    HangingBreakByEntityEvent event = new HangingBreakByEntityEvent((Hanging) victim, damager);
                    fire(event);
                    if (!event.isCancelled()) {
                        victim.remove();
                    }
                } else {
                    fire(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK));
                }
                break;
            }
            case "shoot":
                fire(new EntityDamageByEntityEvent(StandInEntity.arrow(this, entity(a[1])), entity(a[2]), DamageCause.PROJECTILE));
                break;
            case "fall":
                fire(new EntityDamageEvent(player(a[1]), DamageCause.FALL));
                break;
            case "hurt":
                fire(new EntityDamageByBlockEvent(block(a, 2), player(a[1]), DamageCause.CONTACT));
                break;
            case "grief": {
                EntityChangeBlockEvent event = new EntityChangeBlockEvent(entity(a[1]), block(a, 2));
                fire(event);
                if (!event.isCancelled()) {
                    event.getBlock().setType(Material.AIR);
                }
                break;
            }
            case "trample":
                fire(new EntityInteractEvent(entity(a[1]), block(a, 2)));
                break;
            case "door": {
                EntityBreakDoorEvent event = new EntityBreakDoorEvent((LivingEntity) entity(a[1]), block(a, 2));
                fire(event);
                if (!event.isCancelled()) {
                    event.getBlock().setType(Material.AIR);
                }
                break;
            }
            case "explode": {
                Block center = block(a, 1);
                List<Block> blocks = new ArrayList<>();
                for (int x = -2; x <= 2; x++) {
                    for (int y = -2; y <= 2; y++) {
                        for (int z = -2; z <= 2; z++) {
                            Block block = getWorld("world").getBlockAt(i(a[1]) + x, i(a[2]) + y, i(a[3]) + z);
                            if (block.getType() != Material.AIR) {
                                blocks.add(block);
                            }
                        }
                    }
                }
                EntityExplodeEvent event = new EntityExplodeEvent(null, center.getLocation(), blocks);
                fire(event);
                for (Block block : event.isCancelled() ? new ArrayList<Block>() : blocks) {
                    block.setType(Material.AIR);
                }
                break;
            }
            case "flow": {
                BlockFromToEvent event = new BlockFromToEvent(block(a, 1), block(a, 4));
                fire(event);
                if (!event.isCancelled()) {
                    event.getToBlock().setType(event.getBlock().getType());
                }
                break;
            }
            case "piston":
                piston(block(a, 1), BlockFace.valueOf(a[4]), a.length > 5 && a[5].equals("retract"));
                break;
            default:
                print("[Server] Unknown action " + a[0]);
        }
    }

    /** Extending pushes the row of blocks in front (up to 12); retracting pulls the block two ahead back by one. */
    private void piston(Block piston, BlockFace face, boolean retract) {
        List<Block> blocks = new ArrayList<>();
        BlockFace direction = retract ? face.getOppositeFace() : face;
        Block next = retract ? piston.getRelative(face).getRelative(face) : piston.getRelative(face);
        while (next.getType() != Material.AIR && blocks.size() < (retract ? 1 : 12)) {
            blocks.add(next);
            next = next.getRelative(face);
        }
        BlockPistonEvent event = retract ? new BlockPistonRetractEvent(piston, blocks, direction)
                : new BlockPistonExtendEvent(piston, blocks, direction);
        fire(event);
        if (event.isCancelled()) {
            return;
        }
        for (int n = blocks.size() - 1; n >= 0; n--) {
            blocks.get(n).getRelative(direction).setType(blocks.get(n).getType());
            blocks.get(n).setType(Material.AIR);
        }
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private Block block(String[] a, int from) {
        return getWorld("world").getBlockAt(i(a[from]), i(a[from + 1]), i(a[from + 2]));
    }

    private CraftPlayer player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        return (CraftPlayer) player;
    }

    private Entity entity(String token) {
        return token.startsWith("#") ? entities.get(i(token.substring(1)) - 1) : player(token);
    }

    /** The title, then each filled slot with its name and lore, colour codes stripped. */
    public String describe(Inventory inventory) {
        StringBuilder s = new StringBuilder(ChatColor.stripColor(inventory.getName()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) {
                continue;
            }
            ItemMeta meta = item.getItemMeta();
            s.append("\n  ").append(slot).append(": ").append(item.getType()).append(" x").append(item.getAmount());
            if (meta.getDisplayName() != null) {
                s.append(' ').append(ChatColor.stripColor(meta.getDisplayName()));
            }
            if (meta.getLore() != null) {
                for (String lore : meta.getLore()) {
                    s.append(" | ").append(ChatColor.stripColor(lore));
                }
            }
        }
        return s.toString();
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    @Override
    public String getBukkitVersion() {
        // A fixed version string, whatever server actually runs.
        return "1.12.2-R0.1-SNAPSHOT";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted here, while Bukkit rejects a size that is not a multiple of 9.
        return new StandInInventory(owner, size, title);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** A player who ever joined; one with no name for a UUID never seen. */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        CraftPlayer player = players.get(id);
        return player != null ? player : new CraftPlayer(this, null, id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        for (CraftPlayer player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return new CraftPlayer(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public Player getPlayer(String name) {
        // Only a full name matches, ignoring case. Bukkit's getPlayer(String) also accepts the
        // start of an online player's name.
        for (UUID id : online) {
            if (players.get(id).getName().equalsIgnoreCase(name)) {
                return players.get(id);
            }
        }
        return null;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Registers each @EventHandler method in the HandlerList of its event class. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, the plugin argument is
        // unused, and priority and ignoreCancelled are never read. Bukkit also takes inherited
        // public handlers, orders them by priority and refuses a plugin that is not enabled.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterCount() != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            try {
                ((HandlerList) type.getMethod("getHandlerList").invoke(null)).register(listener, method);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to find handler list for event " + type.getName(), e);
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Disabling leaves the plugin's listeners registered, where Bukkit unregisters them and
        // cancels its tasks.
        if (enabled.remove(plugin)) {
            print("[Server] Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
            try {
                ((JavaPlugin) plugin).onDisable();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Economy is always answered with the built-in balances, though nothing registered it. Any
        // other service gives null.
        return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
    }
}
