/*
 * Plugin entry point. The annotations declare the commands, permissions and Vault dependency for
 * the generated plugin descriptor, and all work goes to one GranterManager built when the server
 * enables the plugin. The grant command has no permission in its annotation, so its sgranter.use
 * check is done in GrantCommand, while grant-reload and grant-clear are gated by sgranter.admin.
 */
package ua.brivelor.sgranter;

import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.annotation.command.Command;
import org.bukkit.plugin.java.annotation.command.Commands;
import org.bukkit.plugin.java.annotation.dependency.Dependency;
import org.bukkit.plugin.java.annotation.permission.Permission;
import org.bukkit.plugin.java.annotation.permission.Permissions;
import org.bukkit.plugin.java.annotation.plugin.Description;
import org.bukkit.plugin.java.annotation.plugin.Plugin;
import org.bukkit.plugin.java.annotation.plugin.Website;
import org.bukkit.plugin.java.annotation.plugin.author.Author;

import ua.brivelor.sgranter.manager.GranterManager;

@Plugin(name = "SGranter", version = "2.0")
@Author("PluginAuthor")
@Dependency("Vault")
@Website("https://author.example")
@Commands({
        @Command(name = "grant", desc = "Grant command."),
        @Command(name = "grant-reload", desc = "Reload command.", permission = "sgranter.admin"),
        @Command(name = "grant-clear", desc = "Clear command.", permission = "sgranter.admin")
})
@Description("Simple granter plugin.")
@Permissions({
        @Permission(name = "sgranter.use", defaultValue = PermissionDefault.OP, desc = "Access to use grant command."),
        @Permission(name = "sgranter.admin", defaultValue = PermissionDefault.OP, desc = "Access to use admin commands.")
})
public class SGranterPlugin extends JavaPlugin {

    // Assigned in onEnable and used again in onDisable, so disable assumes enable has already run.
    private GranterManager granterManager;

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
        this.granterManager = new GranterManager(this);
    }

    @Override
    public void onDisable() {
        this.granterManager.disable();
    }
}
