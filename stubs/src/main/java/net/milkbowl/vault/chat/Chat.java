// Stand-in for Vault's Chat service (not the real one): groups' prefixes as the stand-in server records
// them; it records no suffixes.
package net.milkbowl.vault.chat;

import java.util.Map;

import net.milkbowl.vault.permission.Permission;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Chat {
    private final Permission permission;
    private final Map<String, String> prefixes;

    public Chat(Permission permission, Map<String, String> prefixes) {
        this.permission = permission;
        this.prefixes = prefixes;
    }

    public String getPrimaryGroup(Player player) {
        return this.permission.getPrimaryGroup(player);
    }

    public String getGroupPrefix(String world, String group) {
        return this.prefixes.get(group);
    }

    public String getGroupPrefix(World world, String group) {
        return this.getGroupPrefix((String) null, group);
    }

    public String getPlayerPrefix(Player player) {
        return this.getGroupPrefix((String) null, this.getPrimaryGroup(player));
    }

    /**
     * Suffixes are always empty in this stub, while Vault's Chat asks the installed chat plugin.
     */
    public String getGroupSuffix(World world, String group) {
        return "";
    }

    public String getPlayerSuffix(Player player) {
        return "";
    }
}
