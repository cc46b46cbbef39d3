/*
 * Admin command that flips the plugin-wide touchable flag. It writes the new value to the main
 * config under the touchable key and saves it, so the value outlasts a restart, and it also
 * updates the live flag on the plugin object. While the flag is on, the claim listener skips its
 * checks on buttons, levers, pressure plates, armor stand interaction and container opening.
 */
package me.NorlaLia.Survival.Commands;

import me.NorlaLia.Survival.Main;
import me.NorlaLia.Survival.Util.SUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Touchable extends CommandBase {

    private Main main;

    public Touchable(Main main) {
        super(main);
        this.main = main;
    }

    @Override
    public boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args) {
        if (sender.hasPermission("survival.admin")) {
            if (main.isTouchable()) {
                sender.sendMessage(SUtil.color("&e&lTouchable is now &a&lDisabled&e&l!"));
                main.getMainConfig().getConfig().set("touchable", false);
                main.getMainConfig().saveCustomConfig();
                main.setTouchable(false);
            } else {
                sender.sendMessage(SUtil.color("&e&lTouchable is now &a&lEnabled&e&l!"));
                main.getMainConfig().getConfig().set("touchable", true);
                main.setTouchable(true);
                main.getMainConfig().saveCustomConfig();
            }
        } else {
            sender.sendMessage(main.getMessages().getNoPermissions());
        }
        // Returns false on every path, including after a successful toggle.
        return false;
    }
}
