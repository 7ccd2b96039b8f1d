// Stand-in for the plugin annotations' @Plugin (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.plugin;

public @interface Plugin {
    String name();

    String version();
}
