/*
 * Reads config.yml once, at construction, into two lookup maps. The first, from groupSettings, is
 * keyed by granter group and then by grantable group, and holds each grant's allowed amount and
 * command list. The second, from groupPriorities, maps a group to its rank number. GrantCommand
 * queries both maps to decide what a granter may grant and whether the target already ranks high
 * enough, and GrantSettings runs the commands after a grant. A missing groupSettings or
 * groupPriorities section makes construction throw NullPointerException.
 */
package ua.brivelor.sgranter.configurations;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

import ua.brivelor.sgranter.utils.PluginConfig;

public class ConfigFile extends PluginConfig {
    private final Map<String, Map<String, GrantSettings>> groupsToGrant = new ConcurrentHashMap<>();
    private final Map<String, Integer> priorities = new ConcurrentHashMap<>();

    public ConfigFile(JavaPlugin javaPlugin) {
        super(javaPlugin, "config.yml");
        for (String group : Objects.requireNonNull(this.getConfigurationSection("groupSettings")).getKeys(false)) {
            this.groupsToGrant.put(group, new ConcurrentHashMap<>());
        }
        for (String group : this.groupsToGrant.keySet()) {
            ConfigurationSection section = Objects.requireNonNull(this.getConfigurationSection("groupSettings." + group));
            for (String groupToGrant : section.getKeys(false)) {
                // A missing amount reads as 0 and missing commands as an empty list, following the
                // defaults of Bukkit's getInt and getStringList.
                this.groupsToGrant.get(group).put(groupToGrant, new GrantSettings(section.getInt(groupToGrant + ".amount"), section.getStringList(groupToGrant + ".commands")));
            }
        }
        Objects.requireNonNull(this.getConfigurationSection("groupPriorities")).getKeys(false).forEach(group -> {
            this.priorities.put(group, this.getInt("groupPriorities." + group));
        });
    }

    public Collection<String> getGrantGroupsList(String playerGroupId) {
        Map<String, ConfigFile.GrantSettings> playerGroup = this.groupsToGrant.get(playerGroupId);
        if (playerGroup == null) {
            return Collections.emptyList();
        }
        // Returns a read-only view of the grantable group names, or an empty list when the
        // player's group has no settings.
        return Collections.unmodifiableCollection(playerGroup.keySet());
    }

    public ConfigFile.GrantSettings getGrantSettings(String playerGroupId, String groupToGrant) {
        Map<String, ConfigFile.GrantSettings> playerGroup = this.groupsToGrant.get(playerGroupId);
        if (playerGroup == null) {
            return null;
        }
        return playerGroup.get(groupToGrant.toLowerCase());
    }

    public int getGroupPriority(String groupId) {
        String groupIdLC = groupId.toLowerCase();
        // Unlisted groups get Integer.MAX_VALUE, the lowest possible rank. Priority keys are
        // stored as written, so only lowercase keys in the file can match.
        return this.priorities.containsKey(groupIdLC) ? this.priorities.get(groupIdLC) : Integer.MAX_VALUE;
    }

    public static final class GrantSettings {
        private final int amountToGive;
        private final List<String> runCommands;

        private GrantSettings(int amountToGive, List<String> runCommands) {
            this.amountToGive = amountToGive;
            this.runCommands = runCommands;
        }

        public void runCommand(String playerName) {
            for (String command : this.runCommands) {
                // Blank entries are skipped. Each other command has (playerName) replaced
                // literally and is dispatched as the console, in list order.
                if (!command.trim().isEmpty()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(MessagesFile.PLAYER_NAME_PLACEHOLDER, playerName));
                }
            }
        }

        public int getAmountToGive() {
            return amountToGive;
        }

        public List<String> getRunCommands() {
            return runCommands;
        }
    }
}
