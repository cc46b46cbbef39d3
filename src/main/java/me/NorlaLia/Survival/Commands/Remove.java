/*
 * Lets a claim owner remove a member by name. It finds the first claim the sender owns and looks
 * up the named player among online players. It refuses to remove the owner, and removes the player
 * only if they are a member, messaging both sides.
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

public class Remove extends CommandBase{
	private Main main;
	private ClaimManager mgr;
	private Messages msgs;
	
	public Remove(Main main) {
		super(main);
		this.main = main;
		this.mgr = main.getClaimManager();
		this.msgs = main.getMessages();
	}

	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		if(sender.hasPermission("survival.remove")) {
			if(sender instanceof Player) {
				if(args.length >= 1) {
					Player p = (Player)sender;
					Claim c = null;
					// As in Invite, only the first owned claim found is used.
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
					// Only an online player can be named, since getPlayer returns null for anyone
					// offline, so an offline member cannot be removed with this command.
					Player player = Bukkit.getPlayer(args[0]);
					if(player == null) {
						p.sendMessage(SUtil.color(msgs.getNoPlayerFound()));
						return true;
					}
					// The owner check runs before the member check, so naming yourself gets its
					// own message.
					if(c.isOwner(player)) {
						p.sendMessage(SUtil.color(msgs.getYouCantRemoveYourSelf()));
						return true;
					}
					
					
					if(c.isMember(player)) {
							c.removeMember(player);
							
							player.sendMessage(SUtil.color(msgs.getPrefix()  + "You Were Removed From " + c.getName() + " Claim!"));

							p.sendMessage(SUtil.color(msgs.getPrefix() + "Successfully  Removed "+player.getName()+" from the Claim!"));
					} else {
						p.sendMessage(SUtil.color(msgs.getErrorPrefix()+player.getName() + msgs.getNotMemberInYourClaim()));
					}
					
				} else {
					sender.sendMessage(msgs.getRemoveMsg());
					return true;
				}
				
			}
		} else {
			sender.sendMessage(msgs.getNoPermissions());
		}
		return false;
	}

	
	
}
