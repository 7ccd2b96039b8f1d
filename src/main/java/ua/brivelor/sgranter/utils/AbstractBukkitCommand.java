/*
 * Subclasses implement onReceiveCommand and onTabSuggest, and the two Bukkit callbacks only
 * forward to them, with onCommand also catching the private VerifyFailed that the cmdVerify
 * helpers throw. As that exception is unchecked, a check can run anywhere inside onReceiveCommand,
 * even in a method it calls, and ends the command there, while any other exception passes through
 * uncaught.
 */
package ua.brivelor.sgranter.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of the plugin's commands: binds itself to the named command, and a failed cmdVerify check
 * stops the command with its message to the sender.
 */
public abstract class AbstractBukkitCommand implements CommandExecutor, TabCompleter {

	public AbstractBukkitCommand(JavaPlugin plugin, String commandName) {
		// getCommand gives null for a name that plugin.yml does not declare, so the next line then
		// throws NullPointerException and the subclass cannot be constructed.
		PluginCommand command = plugin.getCommand(commandName);
		command.setExecutor(this);
		command.setTabCompleter(this);
	}

	public abstract void onReceiveCommand(CommandSender sender, Command command, String[] args);

	public abstract List<String> onTabSuggest(CommandSender sender, Command command, String[] args);

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		try {
			this.onReceiveCommand(sender, command, args);
		} catch (VerifyFailed failed) {
			sender.sendMessage(failed.getMessage());
		}
		// True even after a failed check, so Bukkit never adds the usage text from plugin.yml; the
		// check's message is the only reply.
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return this.onTabSuggest(sender, command, args);
	}

	protected void cmdVerifyArgs(int count, String[] args, String message) {
		if (args.length < count) {
			throw new VerifyFailed(message);
		}
	}

	protected Player cmdVerifyPlayer(CommandSender sender) {
		if (!(sender instanceof Player)) {
			throw new VerifyFailed("Only players can use this command.");
		}
		return (Player) sender;
	}

	protected void cmdVerifyPermission(CommandSender sender, String permission, String message) {
		if (!sender.hasPermission(permission)) {
			throw new VerifyFailed(message);
		}
	}

	/**
	 * The options starting with args[index], ignoring case, while that is the argument being typed.
	 */
	protected List<String> suggestCommand(int index, String[] args, Collection<String> options) {
		// For index 1, args {"Alex", "v"} has length 2 and is completed, while {"Alex"} or
		// {"Alex", "vip", ""} gets an empty list.
		if (args.length != index + 1) {
			return Collections.emptyList();
		}
		String typed = args[index].toLowerCase();
		return options.stream().filter(option -> option.toLowerCase().startsWith(typed)).collect(Collectors.toList());
	}

	private static final class VerifyFailed extends RuntimeException {
		private VerifyFailed(String message) {
			super(message, null, false, false);
		}
	}
}
