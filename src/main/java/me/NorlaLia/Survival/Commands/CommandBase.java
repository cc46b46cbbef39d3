package me.NorlaLia.Survival.Commands;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * A command with named sub-commands. A first argument that names one, in any case, runs it with
 * the arguments after it; anything else runs this command's own runCommand.
 */
public abstract class CommandBase<T extends Plugin> implements CommandExecutor {
	
	protected T plugin;
	private Map<String, CommandBase> subCommands = new HashMap<>();
	
	public CommandBase(T plugin) {
		this.plugin = plugin;
	}
	
	public abstract boolean runCommand(CommandSender sender, Command rootCommand, String label, String[] args);
	
	public void registerSubCommand(String name, CommandBase command) {
		subCommands.put(name.toLowerCase(), command);
	}
	
	/**
	 * The commands answer for themselves, so the server is never asked to show the usage.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		CommandBase sub = args.length > 0 ? subCommands.get(args[0].toLowerCase()) : null;
		if(sub != null) {
			sub.onCommand(sender, command, label, Arrays.copyOfRange(args, 1, args.length));
		} else {
			runCommand(sender, command, label, args);
		}
		return true;
	}
}
