/*
 * A Bukkit event describing a player moving from one claim to another, which listeners can cancel.
 * It also holds a flag that listeners can turn off to stop the join and leave messages for this
 * move.
 */
package me.NorlaLia.Survival.Events;

import me.NorlaLia.Survival.Claim;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LeaveAndEnterClaimEvent extends Event implements Cancellable {

	/**
	 * Static, so every instance and the static getHandlerList share one list, which Bukkit uses to
	 * register listeners for this event class.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private Claim from;
	private Claim to;
	private boolean cancelled;
	/**
	 * Starts true, so the messages stay on unless a listener turns them off.
	 */
	private boolean enableJoinAndLeaveMsg = true;

	public LeaveAndEnterClaimEvent(Player player, Claim from, Claim to) {
		this.player = player;
		this.from = from;
		this.to = to;
	}

	public boolean isEnableJoinAndLeaveMsgEnabled() {
		return enableJoinAndLeaveMsg;
	}

	public void setEnableJoinAndLeaveMsg(boolean enableJoinAndLeaveMsg) {
		this.enableJoinAndLeaveMsg = enableJoinAndLeaveMsg;
	}

	public Player getPlayer() {
		return player;
	}

	public Claim getFrom() {
		return from;
	}

	public Claim getTo() {
		return to;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * The server finds the handlers of another plugin's listener through this.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}

	@Override
	public boolean isCancelled() {

		return cancelled;
	}

	/**
	 * Only stores the flag; cancelling has an effect only where the code that fires the event
	 * reads isCancelled afterwards.
	 */
	@Override
	public void setCancelled(boolean b) {

		cancelled = b;
	}

}
