/*
 * Implements /grant, which lets a player whose Vault group is set up as a granter move other
 * online players into configured groups, up to a count per group. A call either lists the sender's
 * grantable groups with their used and allowed counts, or runs a chain of checks on a target and a
 * group. The chain stops at the first failure with its own message. On success it raises the
 * stored count, broadcasts, confirms to the granter and runs the configured console commands.
 */
package ua.brivelor.sgranter.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

import ua.brivelor.sgranter.configurations.ConfigFile;
import ua.brivelor.sgranter.configurations.MessagesFile;
import ua.brivelor.sgranter.manager.GranterManager;
import ua.brivelor.sgranter.storage.FileStorage;
import ua.brivelor.sgranter.utils.AbstractBukkitCommand;
import ua.brivelor.sgranter.utils.VaultUtils;

public class GrantCommand extends AbstractBukkitCommand {
    private final GranterManager granterManager;

    public GrantCommand(GranterManager granterManager) {
        super(granterManager.getPlugin(), "grant");
        this.granterManager = granterManager;
        // The grant command must be declared for this plugin, as the plugin class annotation does;
        // otherwise requireNonNull fails the construction.
        PluginCommand command = Objects.requireNonNull(granterManager.getPlugin().getCommand("grant"));
        command.setExecutor(this);
        command.setTabCompleter(this);
    }

    @Override
    public void onReceiveCommand(CommandSender sender, Command command, String[] args) {
        Player granter = this.cmdVerifyPlayer(sender);
        MessagesFile messageFile = this.granterManager.getMessagesFile();
        ConfigFile configFile = this.granterManager.getConfigFile();

        this.cmdVerifyPermission(sender, "sgranter.use", messageFile.getNoPerm());

        String granterGroupId = VaultUtils.getGroup(granter);
        FileStorage fileStorage = this.granterManager.getFileStorage();

        // The list form needs exactly one argument equal to list, in any case; any other input
        // falls through to the two-argument grant form.
        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            Collection<String> listGroups = configFile.getGrantGroupsList(granterGroupId);
            if (listGroups.isEmpty()) {
                messageFile.sendInvalidSenderGroup(granter);
                return;
            }
            messageFile.sendListHeader(granter);
            for (String groupToGrant : listGroups) {
                String prefix = VaultUtils.getGroupPrefix(groupToGrant);
                ConfigFile.GrantSettings grantSettings = configFile.getGrantSettings(granterGroupId, groupToGrant);
                messageFile.sendListFormat(granter, prefix, groupToGrant, fileStorage.getGrantCount(granter.getName(), groupToGrant), grantSettings.getAmountToGive());
            }
            return;
        } else {
            this.cmdVerifyArgs(2, args, messageFile.getHelp());
        }
        String targetName = args[0];
        // Lowercasing keeps the stored counter under one key however the group is typed, so VIP
        // and vip both count against vip.
        String groupId = args[1].toLowerCase();
        String grantedGroupPrefix = VaultUtils.getGroupPrefix(groupId);

        if (targetName.equalsIgnoreCase(granter.getName())) {
            messageFile.sendErrorSelf(granter);
            return;
        }
        Player targetBukkit = Bukkit.getPlayerExact(targetName);
        if (targetBukkit == null) {
            messageFile.sendErrorNotFound(granter, targetName);
            return;
        }
        String targetBukkitGroupId = VaultUtils.getGroup(targetBukkit);

        // A smaller priority number ranks higher, and groups missing from groupPriorities count as
        // Integer.MAX_VALUE. Example: target priority 3 and granted group 1 gives 3 <= 1, which is
        // false, so the grant continues; if both groups are unlisted, MAX_VALUE <= MAX_VALUE
        // rejects it.
        if (configFile.getGroupPriority(targetBukkitGroupId) <= configFile.getGroupPriority(groupId)) { //target already ranks at or above the granted group
            messageFile.sendErrorPriority(granter);
            return;
        }
        ConfigFile.GrantSettings grantSettings = configFile.getGrantSettings(granterGroupId, groupId);

        // Null when the granter's group has no groupSettings entry, or when that entry does not
        // list the requested group.
        if (grantSettings == null) {
            messageFile.sendInvalidGrantGroup(granter);
            return;
        }
        int limit = grantSettings.getAmountToGive();
        int already = fileStorage.getGrantCount(granter.getName(), groupId);
        // Counts are kept per granter name and group, not per target. Example: amount 2 with 2
        // already used stops here, and an amount of 0 refuses every grant.
        if (already >= limit) {
            messageFile.sendErrorAllGranted(granter, already, limit);
            return;
        }
        // The count is raised before the messages and commands, and the success message reads it
        // back, so with limit 2 and 1 used it shows 2 of 2.
        fileStorage.incrementData(granter.getName(), groupId);
        messageFile.sendBroadcast(granter.getName(), grantedGroupPrefix, targetName);
        messageFile.sendGrantSuccess(granter, grantedGroupPrefix, targetName, fileStorage.getGrantCount(granter.getName(), groupId), limit);
        grantSettings.runCommand(targetName);
    }

    @Override
    public List<String> onTabSuggest(CommandSender sender, Command command, String[] args) {
        if (!(sender instanceof Player)) {
            return null;
        }
        ConfigFile configFile = this.granterManager.getConfigFile();

        switch (args.length) {
            case 1: {
                List<String> onlinePlayers = new ArrayList<>(Bukkit.getMaxPlayers());
                Bukkit.getOnlinePlayers().forEach(player -> {
                    onlinePlayers.add(player.getName());
                });
                return this.suggestCommand(0, args, onlinePlayers);
            }
            case 2: {
                // The second argument completes from the groups that the sender's own Vault group
                // may grant.
                return this.suggestCommand(1, args, configFile.getGrantGroupsList(VaultUtils.getGroup((Player) sender)));
            }
            default: {
                return null;
            }
        }
    }
}
