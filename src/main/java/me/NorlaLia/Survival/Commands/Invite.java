/*
 * Lets a claim owner invite an online player by name. It finds the first claim the sender owns and
 * rejects the owner, players already invited and players already members. It enforces a limit of
 * eight members, then records the invite and tells both players. Join later turns the invite into
 * membership.
 */
package me.NorlaLia.Survival.Commands;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Invite extends CommandBase{
	
	private Main main;
	private Messages msgs;
	private ClaimManager mgr;

	public Invite(Main main) {
		super(main);
		this.main = main;
		mgr = main.getClaimManager();
		msgs = main.getMessages();
	}

	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		if(sender.hasPermission("survival.invite")) {
			if(sender instanceof Player) {
				if(args.length >= 1) {
					Player p = (Player)sender;
					Claim c = null;
					// Only the first owned claim in the manager's list for this player is used,
					// even if the player owns more than one.
					for(Claim claim : mgr.getByPlayer(p)) {
						if(claim.isOwner(p)) {
							c = claim;
							break;
						}
					}
					if(c == null) {
						p.sendMessage(SUtil.color(msgs.getYouDontHaveClaim()));
						return true;
					}
					// Bukkit.getPlayer finds online players only, so an offline name gets the
					// not-found message.
					Player player = Bukkit.getPlayer(args[0]);
					if(player == null) {
						p.sendMessage(msgs.getNoPlayerFound());
						return true;
					}
					if(c.isOwner(player)) {
						p.sendMessage(msgs.getYouCantInviteYourSelf());
						return true;
					}
					
					
					if(!c.isMember(player)) {
						if(!(c.getMembersUUID().isEmpty())) {
							// A claim with eight or more members takes no more invites; Join
							// checks the same limit again.
							if(c.getMembersUUID().size() >= 8) {
								p.sendMessage(msgs.getYouCantAddMorePlayers());
								return true;
							}
						}
						if(!c.isInvited(player)) {
							c.invite(player);
							player.sendMessage(SUtil.color(msgs.getPrefix()  + "You Were Invited To Join " + c.getName() + " Claim!"));
							player.sendMessage(SUtil.color(msgs.getPrefix() + "To Join Type /Claim Join " + c.getName()));

							p.sendMessage(SUtil.color(msgs.getPrefix() + "Successfully Invited "+player.getName()+" to the Claim!"));
						} else {
							p.sendMessage(msgs.getIsAlreadyInvited());

						}
					} else {
						p.sendMessage(SUtil.color(msgs.getErrorPrefix()+player.getName() + msgs.getIsAlreadyMemberInYourClaim()));
					}
					
				} else {
					sender.sendMessage(msgs.getInviteMsg());
					return true;
				}
				
			}
		} else {
			sender.sendMessage(msgs.getNoPermissions());
		}
		return false;
	}

}
