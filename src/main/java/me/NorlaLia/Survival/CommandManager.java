/*
 * Builds the executor for the "claim" command: an anonymous CommandBase whose runCommand prints a
 * help listing, with named subcommand handlers registered on it, and hands it to Bukkit. The
 * Messages object is fetched from Main once, at construction. Main must therefore create its
 * Messages before this constructor runs, or every help call would dereference null.
 */
package me.NorlaLia.Survival;

import me.NorlaLia.Survival.Commands.CommandBase;
import me.NorlaLia.Survival.Commands.Create;
import me.NorlaLia.Survival.Commands.Disband;
import me.NorlaLia.Survival.Commands.Invite;
import me.NorlaLia.Survival.Commands.Join;
import me.NorlaLia.Survival.Commands.MyClaims;
import me.NorlaLia.Survival.Commands.Remove;
import me.NorlaLia.Survival.Commands.Shop;
import me.NorlaLia.Survival.Commands.Teleport;
import me.NorlaLia.Survival.Commands.Touchable;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Managing Commands
 */
public class CommandManager {

    /**
     * Cached from main.getMessages() in the constructor; it supplies the two configured colours
     * and the no-permission text.
     */
    private Messages msgs;

    public CommandManager(final Main main){

        msgs = main.getMessages();

        // runCommand shows help only to players. Exactly one argument equal to "admin" selects the
        // admin listing, which needs survival.admin. Any other arguments, including none, select
        // the player listing, which needs survival.help. For example, "/claim admin extra" has two
        // arguments, so it falls through to the player listing.
        CommandBase<Main> command = new CommandBase<Main>(main) {
            @Override
            public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
                if(sender instanceof Player) {
                    Player player = (Player)sender;
                    String firstColor = msgs.getFirstColor();
                    String secondColor = msgs.getSecondColor();
                    if(args.length == 1 && args[0].equalsIgnoreCase("admin")){
                        if(player.hasPermission("survival.admin")){
                            // The admin listing uses fixed colour codes rather than the configured
                            // firstColor and secondColor.
                            player.sendMessage(SUtil.color("&4&l&m&o--------------&4&lAdmin&4&l&m&o------------------"));
                            player.sendMessage(SUtil.color("&4- &c/Claim Disband Name"));
                            player.sendMessage(SUtil.color("&4- &c/Claim Touchable"));
                            player.sendMessage(SUtil.color("&4&l&m&o------------------------------------"));
                        }else{
                            player.sendMessage(msgs.getNoPermissions());
                        }
                    }else {
                        if (sender.hasPermission("survival.help")) {
                            // Each help line starts with the configured colour prefixes followed
                            // by formatting codes, so changing firstColor or secondColor restyles
                            // the player listing.
                            player.sendMessage(SUtil.color(
                                    firstColor + "&l&m&o---------------" + secondColor + "&lClaim" + firstColor + "&l&m&o-----------------"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim MyClaims"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim Create Name"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim Invite:Remove(Kick) Player"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim Join ClaimName"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim Shop"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "- " + secondColor + "/Claim Tp claim"));
                            player.sendMessage(SUtil.color(
                                    firstColor + "&l&m&o------------------------------------"
                            ));
                        } else {
                            player.sendMessage(SUtil.color(msgs.getNoPermissions()));
                        }
                    }
                }else{
                    sender.sendMessage("You Cant run this command in console!");
                }
                // false is returned on every branch, including after help has been sent.
                return false;
            }
        };

        // Aliases are separate registrations, each with its own handler instance: tp and teleport
        // each get a new Teleport, and remove and kick each get a new Remove.
        command.registerSubCommand("create", new Create(main));
        command.registerSubCommand("myClaims", new MyClaims(main));
        command.registerSubCommand("disband", new Disband(main));
        command.registerSubCommand("tp", new Teleport(main));
        command.registerSubCommand("teleport", new Teleport(main));
        command.registerSubCommand("invite", new Invite(main));
        command.registerSubCommand("join", new Join(main));
        command.registerSubCommand("remove", new Remove(main));
        command.registerSubCommand("kick", new Remove(main));
        command.registerSubCommand("shop", new Shop(main));
        command.registerSubCommand("touchable", new Touchable(main));
        // Bukkit's getCommand returns null for a command not declared in plugin.yml, so this line
        // depends on "claim" being declared there.
        main.getCommand("claim").setExecutor(command);

    }

}
