// Stand-in for the plugin annotations' @Description (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.plugin;

public @interface Description {
    String value();
}
