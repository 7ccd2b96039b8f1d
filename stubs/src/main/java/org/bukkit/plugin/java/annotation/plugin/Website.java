// Stand-in for the plugin annotations' @Website (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.plugin;

public @interface Website {
    String value();
}
