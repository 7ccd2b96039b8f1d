// Stand-in for the plugin annotations' @Command (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.command;

public @interface Command {
    String name();

    String desc() default "";

    String permission() default "";
}
