/*
 * Runs the plug-in end to end on the test server in Bukkit. enable() starts it once over a
 * temporary plugins folder, and each test feeds console lines through run() and checks the
 * captured output or the saved joiner.yml. Players, their LuckPerms meta and the files persist
 * across tests, so each test keeps to its own player name.
 */
package ru.solrovo.titles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @ClassRule
    public static TemporaryFolder plugins = new TemporaryFolder();

    // Enables the plug-in, which writes joiner.yml and config.yml, whence the messages come.
    @BeforeClass
    public static void enable() throws Exception {
        Bukkit.start(plugins.getRoot());
        assertEquals("{}\n", read("joiner.yml"));
    }

    // Runs console lines, with "/" for the plug-in's command and "%_" for its placeholders, and returns what they print.
    private static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        // For example "as Alex /clear-join Alex" becomes "as Alex akyloffcustomization clear-join
        // Alex" and "%_sjoiner%" becomes "%acustomization_sjoiner%"; every slash is replaced, so
        // test text must hold no other slash.
        for (String line : lines) Bukkit.run(line.replace("/", "akyloffcustomization ").replace("%_", "%acustomization_"));
        // Only System.out is captured; exceptions that Bukkit.run catches print to System.err and
        // never reach the result.
        System.setOut(out);
        return buffer.toString();
    }

    private static String read(String file) throws IOException {
        return Files.readString(plugins.getRoot().toPath().resolve("Titles/" + file));
    }

    @Test
    public void usagesAndNoPermission() {
        String usages = "/\\S+ set-.*\n/\\S+ clear-.*\n";
        assertTrue(run("/").matches(usages));
        assertEquals("Alex: Нет прав.\n", run("join Alex", "as Alex /"));
        for (String action : new String[]{"title", "prefix", "join"}) {
            assertTrue(run("/set-" + action + " Alex", "/clear-" + action).matches(usages));
            assertEquals("Alex: Нет прав.\nAlex: Нет прав.\n", run("as Alex /set-" + action + " Alex x", "as Alex /clear-" + action + " Alex"));
        }
    }

    @Test
    public void setTitleAndSetPrefix() {
        // set-title feeds the suffix and set-prefix the prefix, so Tom's two placeholders print
        // Lord then [King].
        assertEquals("Tom: титул установлен.\nTom: префикс установлен.\nLord [King]\n",
                run("/set-title Tom [King]", "/set-prefix Tom Lord", "join Tom", "papi Tom %_sprefix% %_ssuffix%"));
    }

    @Test
    public void clearPrefixAndClearTitleLeaveNullText() {
        for (String clear : new String[]{"/clear-prefix Dan", "/clear-title Dan"}) {
            run("join Dan", "/set-prefix Dan Lord", "/set-title Dan [King]", clear);
            // Whichever clear ran, both placeholders give the null text, and the unknown %_x%
            // stays as written.
            assertEquals("нет нет %acustomization_x%\n", run("papi Dan %_sprefix% %_ssuffix% %_x%"));
        }
    }

    @Test
    public void setJoinAndClearJoin() throws IOException {
        // The join broadcast reaches each player joined so far, a count that earlier tests change,
        // then the console; papi prints the last Bob_hi.
        assertTrue(run("/set-join Bob Bob_hi", "join Bob", "papi Bob %_sjoiner%").matches("Bob: джоинер установлен.\n(\\w+: Bob_hi\n)+Bob_hi\nBob_hi\n"));
        assertTrue(read("joiner.yml").contains("Bob_hi"));
        assertEquals("Bob: джоинер очищен.\nнет\n", run("/clear-join Bob", "papi Bob %_sjoiner%", "join Bob"));
        assertFalse(read("joiner.yml").contains("Bob_hi"));
    }
}
