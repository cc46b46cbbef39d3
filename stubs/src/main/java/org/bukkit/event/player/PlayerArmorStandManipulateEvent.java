// Stand-in for the Bukkit API: a player uses an armour stand.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Bukkit's class extends PlayerInteractEntityEvent and names the items and slot involved. This one
 * extends PlayerEvent and keeps only the stand.
 */
public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final ArmorStand rightClicked;
    private boolean cancel;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand rightClicked) {
        super(player);
        this.rightClicked = rightClicked;
    }

    public ArmorStand getRightClicked() {
        return rightClicked;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
