/*
 * Reads a player's group, prefixes and suffixes through Vault's permission and chat services. Chat
 * text is colored, and an empty string is returned whenever a service, the player or the value is
 * missing.
 */
package ua.brivelor.sgranter.utils;

import java.util.Objects;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public final class VaultUtils {

	/**
	 * Both providers are looked up once, when the class is first used. If Vault has not registered
	 * one by then, it stays null and the methods that use it return an empty string.
	 */
	private final static Permission PERMS = getProvider(Permission.class);
	private final static Chat CHAT = getProvider(Chat.class);

	public static String getGroup(Player p) {
		if (PERMS != null && p != null) {
			return PERMS.getPrimaryGroup(p).toLowerCase();
		}
		return "";
	}

	public static String getPrefix(Player p) {
		if (CHAT == null || p == null) return "";
		return UtilityMethods.color(Objects.toString(CHAT.getPlayerPrefix(p), ""));
	}

	public static String getGroupPrefix(Player p) {
		if (CHAT == null || p == null) return "";
		return UtilityMethods.color(Objects.toString(CHAT.getGroupPrefix(p.getWorld(), CHAT.getPrimaryGroup(p)), ""));
	}

	public static String getGroupSuffix(Player p) {
		if (CHAT == null || p == null) return "";
		return UtilityMethods.color(Objects.toString(CHAT.getGroupSuffix(p.getWorld(), CHAT.getPrimaryGroup(p)), ""));
	}

	public static String getSuffix(Player p) {
		if (CHAT == null || p == null) return "";
		return UtilityMethods.color(Objects.toString(CHAT.getPlayerSuffix(p), ""));
	}

	public static String getGroupPrefix(String groupId) {
		// Passing a null world, cast to pick the overload that takes a world name, asks for the
		// group's prefix without naming a world.
		if (CHAT != null && CHAT.getGroupPrefix((String)null, groupId) != null) {
			return UtilityMethods.color(CHAT.getGroupPrefix((String)null, groupId));
		}
		return "";
	}

	private static <P> P getProvider(Class<P> clazz) {
		RegisteredServiceProvider<P> provider = Bukkit.getServer().getServicesManager().getRegistration(clazz);
		return provider != null ? provider.getProvider() : null;
	}

	private VaultUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
