/*
 * Handles the claim teleport subcommand: a player sender with exactly one argument and the
 * teleport permission is sent to the named claim's spawn location if that claim's settings and the
 * player's standing allow it. An unlocked claim with teleport allowed admits anyone. A locked
 * claim, or one with teleport turned off, admits only its owner, its members, or a player holding
 * both the admin and bypass permissions. The teleport itself raises a server teleport event, so
 * the claim listeners get a second say and may still cancel it.
 */
package me.NorlaLia.Survival.Commands;

import me.NorlaLia.Survival.Claim;
import me.NorlaLia.Survival.ClaimManager;
import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Settings;
import me.NorlaLia.Survival.Util.Messages;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Teleport extends CommandBase {

    private Main main;
    private Messages msgs;
    private ClaimManager mgr;

    public Teleport(Main main) {
        super(main);
        this.main = main;
        this.msgs = main.getMessages();
        this.mgr = main.getClaimManager();
    }

    @Override
    public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
        if (sender instanceof Player) {
            if (args.length == 1) {
                if (sender.hasPermission("survival.teleport")) {
                    Player p = (Player) sender;
                    Claim c = mgr.getByName(args[0]);
                    if (c == null) {
                        p.sendMessage(msgs.getClaimNotFound());
                        return true;
                    }
                    Settings s = c.getControlPanel().getSettings();
                    // The open case comes first: an unlocked claim with teleport allowed needs no
                    // membership check. Every remaining combination has at least one flag set
                    // against the player, so the checks below decide it.
                    if (!s.isLocked() && s.allowTeleport()) {
                        p.sendMessage(msgs.getTpMsg());
                        p.teleport(c.getSpawnLocation());
                        return true;
                    }

                    if (!s.allowTeleport()) {
                        // Admin alone is not enough here; the player needs both the admin and
                        // bypass permissions.
                        if (c.isOwner(p) || c.isMember(p) || (p.hasPermission("survival.admin") && p.hasPermission("survival.bypass"))) {
                            p.sendMessage(msgs.getTpMsg());
                            p.teleport(c.getSpawnLocation());
                            return true;
                        } else {
                            p.sendMessage(SUtil.color(msgs.getErrorPrefix() + "Claim TP Is Disabled!"));
                            return true;
                        }
                    }

                    // Reached only when teleport is allowed but the claim is locked, since the
                    // branch above returns for every case where teleport is off.
                    if (s.isLocked()) {
                        if (c.isOwner(p) || c.isMember(p) || (p.hasPermission("survival.admin") && p.hasPermission("survival.bypass"))) {
                            p.sendMessage(msgs.getTpMsg());
                            p.teleport(c.getSpawnLocation());
                            return true;
                        } else {
                            p.sendMessage(msgs.getErrorPrefix() + "Claim is Locked!");
                            return true;
                        }
                    }

                    if (s.isLocked() && !s.allowTeleport()) {
                        if (c.isOwner(p) || c.isMember(p) || (p.hasPermission("survival.admin") && p.hasPermission("survival.bypass"))) {
                            p.sendMessage(msgs.getTpMsg());
                            p.teleport(c.getSpawnLocation());
                            return true;
                        } else {
                            p.sendMessage(msgs.getErrorPrefix() + "Claim is Locked!");
                            return true;
                        }
                    }

                } else sender.sendMessage(msgs.getNoPermissions());
            } else sender.sendMessage(msgs.getUsagePrefix() + "/Claim tp <ClaimName>");
        }
        // Reached for a non-player sender, a wrong argument count or a missing permission; all but
        // the first have already sent their message.
        return false;
    }
}
