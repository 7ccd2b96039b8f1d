/*
 * Drives the whole plugin through text: each test sends lines to the Server in org.bukkit and
 * compares what it printed, with every received line starting with the receiver's name in
 * brackets. Before each test, Steve joins in group premium with sgranter.use, Alex joins in
 * default, and vip gets the prefix &6[VIP], which print shows without its colour code. Stored
 * counts are read back from grant-storage.json.
 */
package ua.brivelor.sgranter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Types lines into the stand-in server as players and the console would. One server for all tests,
 * as VaultUtils resolves its providers once; each test starts the plugin on a fresh data folder.
 */
class SGranterPluginTest {
    /**
     * Shared by the server's autoflushing PrintStream and by type, which clears it first so that
     * each result holds only one line's output.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * One text serves both rank refusals below, so those two assertions cannot tell the cases
     * apart by message.
     */
    private static final String PRIORITY = "[Steve] That player already ranks at or above that group.\n";
    /**
     * Static, so JUnit creates one temporary folder for the whole class, as the single server
     * needs.
     */
    @TempDir
    static File folder;
    private static Server server;
    private static File dataFolder;

    @BeforeAll
    static void load() throws Exception {
        server = new Server(folder, new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        server.load(SGranterPluginTest.class.getClassLoader());
        dataFolder = new File(folder, "plugins/SGranter");
    }

    @BeforeEach
    void enable() {
        // Null before the first enable has made the folder; deleting its files means no test sees
        // counts or edited messages left by an earlier one.
        File[] files = dataFolder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        server.enable();
        type("join Steve premium sgranter.use");
        type("join Alex default");
        type("prefix vip &6[VIP]");
    }

    @AfterEach
    void disable() throws InterruptedException {
        server.disable();
    }

    private static String type(String line) {
        OUTPUT.reset();
        server.handle(line);
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    private static String storage() throws Exception {
        // Waits for background tasks first, so that a save started by the last command has
        // finished before the file is read.
        server.awaitBackgroundWork();
        return Files.readString(new File(dataFolder, "grant-storage.json").toPath());
    }

    @Test
    void startCopiesFilesAndBindsTheCommandsOfPluginYml() {
        assertTrue(new File(dataFolder, "config.yml").isFile() && new File(dataFolder, "messages.yml").isFile());
        assertTrue(type("Steve: grant").startsWith("[Steve] Grant commands:\n[Steve] /grant <player> <group>"));
        assertEquals("[console] Granter reload successfully.\n", type("grant-reload"));
        assertEquals("[console] Usage: /grant-clear <player>\n", type("grant-clear"));
    }

    @Test
    void grantIsStoredBroadcastAndRunsItsCommands() throws Exception {
        String output = type("Steve: grant Alex vip");
        for (String receiver : new String[] {"Steve", "Alex", "console"}) {
            assertTrue(output.contains("[" + receiver + "] Steve gave [VIP] to Alex!\n"), output);
        }
        assertTrue(output.contains("[Steve] You gave [VIP] to Alex (1/2).\n"), output);
        // The group change is sent as a console command that no plugin declares, which the server
        // only prints, and it comes last.
        assertTrue(output.endsWith("[server] console ran /lp user Alex parent set vip\n"), output);
        // Counts are kept per granter under the lower-cased name, then per group.
        assertTrue(storage().matches("(?s).*\"steve\".*\"vip\": 1.*"), storage());
    }

    @Test
    void eachRefusalSendsItsOwnText() {
        type("join Bob premium");
        type("join Carl vip");
        // A line without a name comes from the console, which the player check refuses.
        assertEquals("[console] Only players can use this command.\n", type("grant Alex vip"));
        assertEquals("[Bob] You may not grant groups.\n", type("Bob: grant Alex vip"));
        assertTrue(type("Steve: grant Alex").startsWith("[Steve] Grant commands:\n"));
        // The self check ignores case: steve names the sender.
        assertEquals("[Steve] You can't grant a group to yourself.\n", type("Steve: grant steve vip"));
        assertEquals("[Steve] Player Nobody is not online.\n", type("Steve: grant Nobody vip"));
        // Carl already ranks as high as vip; admin is missing from groupPriorities.
        assertEquals(PRIORITY, type("Steve: grant Carl vip"));
        assertEquals(PRIORITY, type("Steve: grant Alex admin"));
        // premium ranks above Alex's default, but premium may not grant premium.
        assertEquals("[Steve] Your group may not grant that group.\n", type("Steve: grant Alex premium"));
        type("Steve: grant Alex vip");
        type("Steve: grant Alex vip");
        // The third vip grant by premium reaches the limit of two.
        assertEquals("[Steve] You have given this group 2 of 2 times.\n", type("Steve: grant Alex vip"));
    }

    @Test
    void listShowsEachGrantableGroupWithItsCount() {
        type("Steve: grant Alex vip");
        assertEquals("[Steve] Groups you may grant:\n[Steve] - [VIP] vip: 1/2\n", type("Steve: grant list"));
        type("join Carl vip sgranter.use");
        assertEquals("[Carl] Your group may not grant any group.\n", type("Carl: grant list"));
    }

    @Test
    void reloadReadsEditedMessages() throws IOException {
        Path messages = new File(dataFolder, "messages.yml").toPath();
        Files.writeString(messages, Files.readString(messages).replace("&cYou can't grant a group to yourself.", "Not you!"));
        assertEquals("[console] Granter reload successfully.\n", type("grant-reload"));
        assertEquals("[Steve] Not you!\n", type("Steve: grant Steve vip"));
    }

    @Test
    void clearFreesAUsedUpLimit() throws Exception {
        type("Steve: grant Alex vip");
        type("Steve: grant Alex vip");
        // Steve lacks the permission plugin.yml gives grant-clear, so the server refuses it before
        // the plugin runs.
        assertEquals("[Steve] I'm sorry, but you do not have permission to perform this command.\n", type("Steve: grant-clear Steve"));
        assertEquals("[console] Grant counts of STEVE were cleared.\n", type("grant-clear STEVE"));
        assertEquals("[]", storage());
        assertTrue(type("Steve: grant Alex vip").contains("[Steve] You gave [VIP] to Alex (1/2).\n"));
    }

    @Test
    void tabCompletesPlayersAndGrantableGroups() {
        assertEquals("[Steve] tab: Alex\n", type("tab Steve: grant a"));
        // The trailing space makes the group argument empty, so every group Steve may grant is
        // offered, and that is only vip.
        assertEquals("[Steve] tab: vip\n", type("tab Steve: grant Alex "));
        assertEquals("[Steve] tab: Steve\n", type("tab Steve: grant-clear ST"));
    }

    @Test
    void countsSurviveARestart() throws InterruptedException {
        type("Steve: grant Alex vip");
        // disable waits for background work, so the saved count is on disk before enable.
        server.disable();
        server.enable();
        assertTrue(type("Steve: grant Alex vip").contains("[Steve] You gave [VIP] to Alex (2/2).\n"));
    }
}
