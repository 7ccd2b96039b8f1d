// Stand-in for the plugin annotations' @Commands (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.command;

public @interface Commands {
    Command[] value();
}
