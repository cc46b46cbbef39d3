// Stand-in for CraftBukkit's player: the stand-in server's Player, online or not.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

import standin.StandInInventory;
import standin.StandInServer;

public class CraftPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory;
    private Location location;
    private InventoryView view;

    public CraftPlayer(StandInServer server, String name, UUID id) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.inventory = new StandInInventory(this, 36, "Inventory");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return server.isOnline(this);
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only names added to the permissions set count; CraftBukkit also weighs operator status
        // and permission defaults.
        return permissions.contains(permission);
    }

    @Override
    public Location getLocation() {
        // Null until setLocation is called; a CraftBukkit player always has a location.
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    /** Fires PlayerTeleportEvent and moves the player unless it is cancelled. */
    @Override
    public boolean teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, location, to);
        server.fire(event);
        if (event.isCancelled()) {
            return false;
        }
        // Moves to the given location even if a handler changed the event's destination;
        // CraftBukkit uses event.getTo().
        location = to;
        return true;
    }

    @Override
    public void remove() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenView() {
        return view;
    }

    /** Fires InventoryOpenEvent and, unless it is cancelled, opens and prints the inventory. */
    @Override
    public InventoryView openInventory(final Inventory top) {
        InventoryView opened = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return CraftPlayer.this;
            }
        };
        InventoryOpenEvent event = new InventoryOpenEvent(opened);
        server.fire(event);
        if (event.isCancelled()) {
            return null;
        }
        view = opened;
        server.print("[" + name + "] opens " + server.describe(top));
        return view;
    }

    @Override
    public void closeInventory() {
        // Clears the view without firing InventoryCloseEvent, which CraftBukkit fires on closing.
        view = null;
    }
}
