// Stand-in for the plugin annotations' @Author (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.plugin.author;

public @interface Author {
    String value();
}
