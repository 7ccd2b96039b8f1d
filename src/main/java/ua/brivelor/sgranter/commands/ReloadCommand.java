/*
 * Handles grant-reload by asking the manager to reload and then always telling the sender it
 * succeeded. Bukkit enforces the sgranter.admin permission declared on the command before this
 * runs, and no tab suggestions are given.
 */
package ua.brivelor.sgranter.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import ua.brivelor.sgranter.manager.GranterManager;
import ua.brivelor.sgranter.utils.AbstractBukkitCommand;

public class ReloadCommand extends AbstractBukkitCommand {
    private final GranterManager granterManager;

    public ReloadCommand(GranterManager granterManager) {
        super(granterManager.getPlugin(), "grant-reload");
        this.granterManager = granterManager;
    }

    @Override
    public void onReceiveCommand(CommandSender sender, Command command, String[] args) {
        this.granterManager.reload();
        sender.sendMessage(ChatColor.GREEN + "Granter reload successfully.");
    }

    @Override
    public List<String> onTabSuggest(CommandSender sender, Command command, String[] args) {
        return null;
    }
}
