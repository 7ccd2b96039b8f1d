// Stand-in for Vault's Permission service (not the real one): players' groups as the stand-in server records them.
package net.milkbowl.vault.permission;

import java.util.Map;

import org.bukkit.entity.Player;

public class Permission {
    private final Map<String, String> groups;

    public Permission(Map<String, String> groups) {
        this.groups = groups;
    }

    public String getPrimaryGroup(Player player) {
        return this.groups.get(player.getName());
    }
}
