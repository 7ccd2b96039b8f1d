// Stand-in for Bukkit's World (not the real one): the stand-in server has no worlds.
package org.bukkit;

public interface World {
}
