/*
 * Handles grant-clear. It takes one player name, deletes that name's stored grant data through the
 * manager's file storage, and reports back to the sender with the configured message. Tab
 * completion offers the names of online players for the first argument.
 */
package ua.brivelor.sgranter.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import ua.brivelor.sgranter.configurations.MessagesFile;
import ua.brivelor.sgranter.manager.GranterManager;
import ua.brivelor.sgranter.utils.AbstractBukkitCommand;

public class ClearCommand extends AbstractBukkitCommand {
    private final GranterManager granterManager;

    public ClearCommand(GranterManager granterManager) {
        super(granterManager.getPlugin(), "grant-clear");
        this.granterManager = granterManager;
    }

    @Override
    public void onReceiveCommand(CommandSender sender, Command command, String[] args) {
        MessagesFile messagesFile = this.granterManager.getMessagesFile();

        // Only this check stands between an empty argument array and the read of args[0]; any
        // arguments after the first are ignored.
        this.cmdVerifyArgs(1, args, messagesFile.getClearUsage());
        String targetName = args[0];
        // The name is used as typed, with no check that such a player exists or is online.
        this.granterManager.getFileStorage().deleteData(targetName);
        messagesFile.sendLimitCleared(sender, targetName);
    }

    @Override
    public List<String> onTabSuggest(CommandSender sender, Command command, String[] args) {
        List<String> onlinePlayers = new ArrayList<>(Bukkit.getMaxPlayers());
        Bukkit.getOnlinePlayers().forEach(player -> {
            onlinePlayers.add(player.getName());
        });
        return this.suggestCommand(0, args, onlinePlayers);
    }
}
