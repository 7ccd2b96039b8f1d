/*
 * Loads every player-facing text from messages.yml when constructed and sends it with its
 * placeholders filled in. Each send method starts from a stored template and applies one
 * literal-pattern replacement per placeholder. It then sends the result to one player or sender,
 * or, for the broadcast, to every online player and the console. Templates are final, so changed
 * texts need a new instance.
 */
package ua.brivelor.sgranter.configurations;

import java.util.Objects;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ua.brivelor.sgranter.utils.PluginConfig;
import ua.brivelor.sgranter.utils.UtilityMethods;

public class MessagesFile extends PluginConfig {

    /**
     * Also used by ConfigFile.GrantSettings to put the target's name into grant commands, so
     * messages and commands share this token.
     */
    public static final String PLAYER_NAME_PLACEHOLDER = "(playerName)";
    public static final String GROUP_NAME = "(groupName)";
    public static final String GROUP_PREFIX = "(groupPrefix)";
    public static final String GRANTER = "(granter)";
    public static final String ALREADY = "(already)";
    public static final String LIMIT = "(limit)";
    /**
     * LITERAL makes the parentheses in each token match as plain characters instead of forming a
     * regex group.
     */
    public static final Pattern NAME_PLACEHOLDER_PATTERN = Pattern.compile(PLAYER_NAME_PLACEHOLDER, Pattern.LITERAL);
    public static final Pattern GRANTER_PATTERN = Pattern.compile(GRANTER, Pattern.LITERAL);
    public static final Pattern GROUP_NAME_PATTERN = Pattern.compile(GROUP_NAME, Pattern.LITERAL);
    public static final Pattern GROUP_PREFIX_PATTERN = Pattern.compile(GROUP_PREFIX, Pattern.LITERAL);
    public static final Pattern ALREADY_PATTERN = Pattern.compile(ALREADY, Pattern.LITERAL);
    public static final Pattern LIMIT_PATTERN = Pattern.compile(LIMIT, Pattern.LITERAL);

    private final String help;
    private final String noPerm;
    /**
     * Field initializers like these run after super(javaPlugin, "messages.yml") returns and before
     * the constructor body. Every key is therefore read after the superclass constructor
     * completes, whether it is assigned here or in the body.
     */
    private final String invalidSenderGroup = this.getStringValue("invalidSenderGroup");
    private final String listHeader = this.getStringValue("listHeader");
    private final String listFormat = this.getStringValue("listFormat");
    private final String grantSuccess = this.getStringValue("grantSuccess");
    private final String errorPriority = this.getStringValue("errorPriority");
    private final String errorAllGranted = this.getStringValue("errorAllGranted");
    private final String limitCleared = this.getStringValue("limitCleared");
    private final String errorNotFound = this.getStringValue("errorNotFound");
    private final String errorSelf = this.getStringValue("errorSelf");
    private final String clearUsage = this.getStringValue("clearUsage");
    private final String broadcast = this.getStringValue("broadcast");
    private final String emptyList = this.getStringValue("emptyList");
    private final String invalidGrantGroup;

    /**
     * A missing non-list key throws NullPointerException from getStringValue, so a messages.yml
     * lacking any of these keys prevents construction.
     */
    public MessagesFile(JavaPlugin javaPlugin) {
        super(javaPlugin, "messages.yml");
        this.help = this.getStringValue("help");
        this.noPerm = this.getStringValue("noPerm");
        this.invalidGrantGroup = this.getStringValue("invalidGrantGroup");
    }

    public void sendInvalidGrantGroup(Player player) {
        player.sendMessage(this.invalidGrantGroup);
    }

    public void sendErrorSelf(Player player) {
        player.sendMessage(this.errorSelf);
    }

    /**
     * Only the (playerName) token is filled here; any other token in errorNotFound stays as
     * written.
     */
    public void sendErrorNotFound(Player player, String notFoundPlayerName) {
        String mes = this.errorNotFound;
        mes = this.replaceAll(NAME_PLACEHOLDER_PATTERN, mes, () -> notFoundPlayerName);
        player.sendMessage(mes);
    }

    public void sendLimitCleared(CommandSender sender, String limitClearedPlayerName) {
        String mes = this.limitCleared;
        mes = this.replaceAll(NAME_PLACEHOLDER_PATTERN, mes, () -> limitClearedPlayerName);
        sender.sendMessage(mes);
    }

    public void sendErrorAllGranted(Player player, int already, int limit) {
        String mes = this.errorAllGranted;
        mes = this.replaceAll(ALREADY_PATTERN, mes, () -> String.valueOf(already));
        mes = this.replaceAll(LIMIT_PATTERN, mes, () -> String.valueOf(limit));
        player.sendMessage(mes);
    }

    public void sendErrorPriority(Player player) {
        player.sendMessage(this.errorPriority);
    }

    /**
     * Replacements run in sequence, so a token inside an inserted value, such as a prefix
     * containing (playerName), is itself replaced by a later step.
     */
    public void sendGrantSuccess(Player player, String grantedGroupPrefix, String playerName, int already, int limit) {
        String mes = this.grantSuccess;
        mes = this.replaceAll(ALREADY_PATTERN, mes, () -> String.valueOf(already));
        mes = this.replaceAll(LIMIT_PATTERN, mes, () -> String.valueOf(limit));
        mes = this.replaceAll(GROUP_PREFIX_PATTERN, mes, () -> grantedGroupPrefix);
        mes = this.replaceAll(NAME_PLACEHOLDER_PATTERN, mes, () -> playerName);
        player.sendMessage(mes);
    }

    public void sendListHeader(Player player) {
        player.sendMessage(this.listHeader);
    }

    /**
     * Here (groupName) becomes the raw group id while (groupPrefix) becomes its Vault prefix, so a
     * template can show either one.
     */
    public void sendListFormat(Player player, String grantedGroupPrefix, String groupId, int already, int limit) {
        String mes = this.listFormat;
        mes = this.replaceAll(GROUP_PREFIX_PATTERN, mes, () -> grantedGroupPrefix);
        mes = this.replaceAll(ALREADY_PATTERN, mes, () -> String.valueOf(already));
        mes = this.replaceAll(LIMIT_PATTERN, mes, () -> String.valueOf(limit));
        mes = this.replaceAll(GROUP_NAME_PATTERN, mes, () -> groupId);
        player.sendMessage(mes);
    }

    /**
     * Example: the template (granter) gave (groupPrefix) to (playerName), with Bob, [VIP] and Ann,
     * becomes Bob gave [VIP] to Ann. The same text goes to every online player and to the console.
     */
    public void sendBroadcast(String granterName, String grantedGroupPrefix, String playerName) {
        String mes = this.broadcast;
        mes = this.replaceAll(GRANTER_PATTERN, mes, () -> granterName);
        mes = this.replaceAll(GROUP_PREFIX_PATTERN, mes, () -> grantedGroupPrefix);
        mes = this.replaceAll(NAME_PLACEHOLDER_PATTERN, mes, () -> playerName);
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(mes);
        }
        Bukkit.getConsoleSender().sendMessage(mes);
    }

    public void sendInvalidSenderGroup(Player player) {
        player.sendMessage(this.invalidSenderGroup);
    }

    /**
     * A key holding a YAML list is joined with newline characters into one multi-line message
     * before coloring. A scalar key must exist, or requireNonNull throws.
     */
    private String getStringValue(String key) {
        if (this.isList(key)) {
            return UtilityMethods.color(String.join("\n", this.getStringList(key)));
        }
        return UtilityMethods.color(Objects.requireNonNull(this.getString(key)));
    }

    /**
     * The supplier is called only when the token occurs. quoteReplacement keeps a dollar sign or
     * backslash in names or prefixes from being read as a group reference by replaceAll. Without a
     * match the input is returned unchanged.
     */
    private String replaceAll(Pattern pattern, String input, Supplier<String> replacement) {
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.replaceAll(Matcher.quoteReplacement(replacement.get()));
        }
        return input;
    }

    /**
     * Exposed raw so that callers can pass the text to the argument and permission checks, as
     * GrantCommand does.
     */
    public String getHelp() {
        return help;
    }

    public String getNoPerm() {
        return noPerm;
    }

    public String getInvalidSenderGroup() {
        return invalidSenderGroup;
    }

    public String getListHeader() {
        return listHeader;
    }

    public String getListFormat() {
        return listFormat;
    }

    public String getGrantSuccess() {
        return grantSuccess;
    }

    public String getErrorPriority() {
        return errorPriority;
    }

    public String getErrorAllGranted() {
        return errorAllGranted;
    }

    public String getLimitCleared() {
        return limitCleared;
    }

    public String getErrorNotFound() {
        return errorNotFound;
    }

    public String getErrorSelf() {
        return errorSelf;
    }

    public String getClearUsage() {
        return clearUsage;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public String getEmptyList() {
        return emptyList;
    }

    public String getInvalidGrantGroup() {
        return invalidGrantGroup;
    }
}
