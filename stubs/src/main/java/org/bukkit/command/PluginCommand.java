// Stand-in for Bukkit's PluginCommand (not the real one): a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String permission;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return this.permission;
    }

    /**
     * Null until set here, while Bukkit's falls back to the owning plugin.
     */
    public CommandExecutor getExecutor() {
        return this.executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return this.tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
