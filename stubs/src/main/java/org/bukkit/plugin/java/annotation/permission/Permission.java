// Stand-in for the plugin annotations' @Permission (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.permission;

import org.bukkit.permissions.PermissionDefault;

public @interface Permission {
    String name();

    String desc() default "";

    PermissionDefault defaultValue() default PermissionDefault.OP;
}
