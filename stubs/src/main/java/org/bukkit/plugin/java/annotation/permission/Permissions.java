// Stand-in for the plugin annotations' @Permissions (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.permission;

public @interface Permissions {
    Permission[] value();
}
