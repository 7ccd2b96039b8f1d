/*
 * Builds the plugin's shared state. It loads the config and messages files, opens grant storage,
 * and then creates the grant, reload and clear commands, each of which gets this manager so it can
 * reach the rest through the getters. reload swaps in freshly loaded config and messages objects,
 * while storage stays the same instance.
 */
package ua.brivelor.sgranter.manager;

import ua.brivelor.sgranter.SGranterPlugin;
import ua.brivelor.sgranter.commands.ClearCommand;
import ua.brivelor.sgranter.commands.GrantCommand;
import ua.brivelor.sgranter.commands.ReloadCommand;
import ua.brivelor.sgranter.configurations.ConfigFile;
import ua.brivelor.sgranter.configurations.MessagesFile;
import ua.brivelor.sgranter.storage.FileStorage;

public class GranterManager {

	private final SGranterPlugin plugin;
	private final FileStorage fileStorage;
	private ConfigFile configFile;
	private MessagesFile messagesFile;

	public GranterManager(SGranterPlugin plugin) {
		this.plugin = plugin;
		this.configFile = new ConfigFile(this.plugin);
		this.messagesFile = new MessagesFile(this.plugin);

		// This runs after plugin is assigned, because FileStorage reads the data folder through
		// getPlugin().
		this.fileStorage = new FileStorage(this);

		new GrantCommand(this);
		new ReloadCommand(this);
		new ClearCommand(this);
	}

	public void reload() {
		this.configFile = new ConfigFile(this.plugin);
		this.messagesFile = new MessagesFile(this.plugin);
	}

	public void disable() {
	}

	public SGranterPlugin getPlugin() {
		return plugin;
	}

	public FileStorage getFileStorage() {
		return fileStorage;
	}

	public ConfigFile getConfigFile() {
		return configFile;
	}

	public MessagesFile getMessagesFile() {
		return messagesFile;
	}
}
