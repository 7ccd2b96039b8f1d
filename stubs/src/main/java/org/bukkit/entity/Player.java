// Stand-in for Bukkit's Player (not the real one): a player online in the stand-in server.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Collection<String> permissions;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return this.name;
    }

    /** The stand-in server has no worlds. */
    public World getWorld() {
        return null;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(this.name, message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only listed names count; Bukkit also grants permissions' defaults.
        return this.permissions.contains(permission);
    }
}
