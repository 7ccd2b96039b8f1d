// Stand-in for a Bukkit server (not the real one): loads the plugin from its plugin.yml, keeps the
// online players, their groups and the groups' prefixes, and runs the lines typed on standard input
// (see README). Every message a player or the console receives is printed with its name in front.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private static final Pattern JOIN = Pattern.compile("join (\\S+) (\\S+)\\s*(.*)");
    private static final Pattern PREFIX = Pattern.compile("prefix (\\S+) (.*)");
    /** [tab ][name: ][/]command line; without a name the console types it. */
    private static final Pattern TYPED = Pattern.compile("(tab )?(?:(\\S+): ?)?/?(.*)");

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, String> groups = new HashMap<>();
    private final Map<String, String> prefixes = new HashMap<>();
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            Server.this.print("console", message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final File folder;
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Permission permission = new Permission(this.groups);
        this.servicesManager.register(Permission.class, permission);
        this.servicesManager.register(Chat.class, new Chat(permission, this.prefixes));
        Bukkit.setServer(this);
    }

    /** Runs in the current folder with the plugin jar given as the argument. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.disable();
    }

    /** Creates the plugin named by plugin.yml, with plugins/<name> as its data folder, and calls onLoad. */
    public void load(ClassLoader loader) throws Exception {
        File plugins = new File(this.folder, "plugins");
        plugins.mkdirs();
        this.plugin = JavaPlugin.load(loader, plugins);
        this.plugin.onLoad();
    }

    public void enable() {
        this.plugin.onEnable();
        this.print("server", "enabled " + this.plugin.getDataFolder().getName());
    }

    public void disable() throws InterruptedException {
        this.plugin.onDisable();
        this.awaitBackgroundWork();
        this.print("server", "disabled " + this.plugin.getDataFolder().getName());
    }

    /**
     * Waits for the tasks left running in the background: on the common pool, or on threads of
     * their own where that pool has fewer than two threads.
     */
    public void awaitBackgroundWork() throws InterruptedException {
        ForkJoinPool.commonPool().awaitQuiescence(1, TimeUnit.MINUTES);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.isDaemon() && thread != Thread.currentThread()) {
                thread.join(TimeUnit.MINUTES.toMillis(1));
            }
        }
    }

    /** Runs one typed line: join, prefix, a command, or tab for a command's completions. */
    public void handle(String line) {
        Matcher matcher;
        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        if ((matcher = JOIN.matcher(trimmed)).matches()) {
            String name = matcher.group(1);
            String group = matcher.group(2).toLowerCase();
            this.players.put(name.toLowerCase(), new Player(name, Arrays.asList(matcher.group(3).split("\\s+"))));
            this.groups.put(name, group);
            this.print("server", name + " joined in group " + group);
        } else if ((matcher = PREFIX.matcher(trimmed)).matches()) {
            this.prefixes.put(matcher.group(1).toLowerCase(), matcher.group(2));
        } else if ((matcher = TYPED.matcher(line.stripLeading())).matches()) {
            String name = matcher.group(2);
            CommandSender sender = name == null ? this.console : this.players.get(name.toLowerCase());
            if (sender == null) {
                this.print("server", name + " is not online");
            } else if (matcher.group(1) != null) {
                this.print(name == null ? "console" : name, "tab: " + String.join(", ", this.tabComplete(sender, matcher.group(3))));
            } else {
                this.dispatchCommand(sender, matcher.group(3));
            }
        }
    }

    /** Runs a plugin command after the permission that plugin.yml declares for it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = this.plugin.getCommand(words[0]);
        // A console line that is no plugin command is only printed, where Bukkit would look for it
        // among all the server's commands.
        if (command == null && sender == this.console) {
            this.print("server", "console ran /" + commandLine);
            return false;
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // plugin.yml's permission-message is not read; Bukkit sends that text in place of this one
        // when it is set.
        if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last argument; a trailing space makes it empty. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = this.plugin.getCommand(words[0]);
        List<String> completions = command == null ? null
                : command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        return completions == null ? List.of() : completions;
    }

    /** Prints each line of a message for its receiver, colour codes left out. */
    public void print(String receiver, String message) {
        for (String line : message.split("\n")) {
            this.out.println("[" + receiver + "] " + line.replaceAll(ChatColor.COLOR_CHAR + "[0-9a-fk-orx]", ""));
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(this.players.values());
    }

    public Player getPlayerExact(String name) {
        return this.players.get(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    public int getMaxPlayers() {
        // Fixed at 20; Bukkit reads the limit from the server's settings.
        return 20;
    }

    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }
}
