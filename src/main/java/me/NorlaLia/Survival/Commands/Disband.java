/*
 * Lets a holder of survival.admin delete any claim by name: the name is looked up through the
 * claim manager and, when found, the claim is removed and a disband message sent.
 */
package me.NorlaLia.Survival.Commands;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Disband extends CommandBase{
	

	private ClaimManager mgr;
	private Main main;
	private Messages msgs;
	
	@Override
	public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
		
		if(sender.hasPermission("survival.admin")) {
			// Only the first argument is used; any extra arguments are ignored.
			if(args.length >= 1) {
				Claim claim = mgr.getByName(args[0]);
				if(claim != null) {
					mgr.removeClaim(claim);
					sender.sendMessage(msgs.getDisband());
					return true;
				} else {
					sender.sendMessage(msgs.getClaimNotFound());
					return true;

				}
			} else {
				// With no argument, the usage line is sent and false is returned.
				sender.sendMessage(msgs.getUsagePrefix() + "/Claim Disband <NAME>");
			}
		} else {
			sender.sendMessage(msgs.getNoPermissions());
		}
		return false;
	}

	public Disband(Main main) {
		super(main);
		this.main = main;
		mgr = main.getClaimManager();
		msgs = main.getMessages();

	}
}
