// Stand-in for the plugin annotations' @Dependency (not the real one): read by PluginYmlProcessor.
package org.bukkit.plugin.java.annotation.dependency;

public @interface Dependency {
    String value();
}
