/*
 * Text helper: color turns '&' color codes into Bukkit chat colors, and the class cannot be
 * instantiated.
 */
package ua.brivelor.sgranter.utils;

import org.bukkit.ChatColor;

public final class UtilityMethods {
	public static String color(final String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	private UtilityMethods() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
