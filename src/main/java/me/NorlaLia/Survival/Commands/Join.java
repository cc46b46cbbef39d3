/*
 * Turns an invite into membership. The claim named in the first argument must exist and must not
 * already count the sender as owner or member. It must also hold an invite for the sender and have
 * fewer than eight members. The invite is then removed, the member added, and each online member
 * told.
 */
package me.NorlaLia.Survival.Commands;

import java.util.UUID;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Join extends CommandBase{
	
	private Main main;
	private Messages msgs;
	private ClaimManager mgr;
	
	public Join(Main main) {
		super(main);
		this.main = main;
		mgr = main.getClaimManager();
		msgs = main.getMessages();
	}

	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		if(sender.hasPermission("survival.join")) {
			if(sender instanceof Player) {
				if(args.length < 1) {
					sender.sendMessage(msgs.getJoinMsg());
					return true;
				}
				
				Player p = (Player)sender;
				Claim claim = mgr.getByName(args[0]);
				if(claim == null) { p.sendMessage(SUtil.color(msgs.getClaimNotFound())); return true;}
				if(claim.isOwner(p) || claim.isMember(p))
				{
						p.sendMessage(SUtil.color(msgs.getAlreadyInClaim()));
						return true;
				}
				
				if(!(claim.isInvited(p))) {
					p.sendMessage(SUtil.color(msgs.getNotInvited()));
					return true;
				}
				// Same eight-member limit as Invite, so a player invited before the claim filled
				// up is refused here.
				if(!(claim.getMembersUUID().isEmpty())) {
					if(claim.getMembersUUID().size() >= 8) {
						p.sendMessage(msgs.getClaimIsFull());
						return true;
					}
				}
				claim.removeInvite(p);
				p.sendMessage(SUtil.color(this.msgs.getPrefix() + "Successfully Joined "  + claim.getName()+" Claim!"));

				claim.addMember(p);
				
				// This loop runs after addMember, so it walks the member list as addMember left
				// it; members who are offline are skipped through isOnline.
				for(UUID uuid : claim.getMembersUUID()) {
					OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
					if(player.isOnline())
					player.getPlayer().sendMessage(msgs.getPrefix() + p.getName() + " Joined The Claim!");
				}
				
			}
		} else {
			sender.sendMessage(msgs.getNoPermissions());
		}
		return false;
	}

}
