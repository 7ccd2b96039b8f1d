// Stand-in for Bukkit's PermissionDefault (not the real one): the value the plugin names.
package org.bukkit.permissions;

public enum PermissionDefault {
    OP
}
