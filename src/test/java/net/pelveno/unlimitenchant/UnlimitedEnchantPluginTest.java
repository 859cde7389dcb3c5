/*
 * Drives the plugin end to end: each test feeds console lines through the stub server, which loads
 * the plugin anew. It then compares everything printed, with player messages as "[name] text" and
 * console lines bare, against the expected Spanish or English output. Tests share the on-disk data
 * folder, which is emptied before each one so the default config is saved again.
 */
package net.pelveno.unlimitenchant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.*;

class UnlimitedEnchantPluginTest {

    static final Path DIR = Path.of("plugins/UnlimitEnchant");

    /**
     * Without emptying, a config.yml left by startUsesConfiguredLanguage would set the language
     * for later tests.
     */
    @BeforeEach
    void freshDataFolder() {
        DIR.toFile().mkdirs();
        for (File file : DIR.toFile().listFiles()) file.delete();
    }

    // S holds a bow and may use the command.
    static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each call restarts the server, so files written between calls are read on the next
        // start; the last line needs no newline, as Scanner still returns it.
        System.setIn(new ByteArrayInputStream(("join S BOW unlimitenchant.use\n" + String.join("\n", lines)).getBytes()));
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.main(new String[0]);
        return out.toString("UTF-8");
    }

    @Test
    void startUsesConfiguredLanguage() throws Exception {
        String line = "console /unlimitenchant power 1";
        assertEquals("Indica un jugador.\n", run(line));
        assertEquals("language: es\n", Files.readString(DIR.resolve("config.yml")));
        // An unknown language code falls back to English.
        Files.writeString(DIR.resolve("config.yml"), "language: xx");
        assertEquals("Name a player.\n", run(line));
        Files.writeString(DIR.resolve("messages_en.yml"), "need-player: Edited");
        assertEquals("Edited\n", run(line));
    }

    @Test
    void enchantsOwnItem() throws Exception {
        assertEquals("[S] Aplicado sharpness 100.\n{sharpness=100}\n", run("S /unlimitenchant sharpness 100", "hand S"));
    }

    @Test
    void enchantsOthersItem() throws Exception {
        assertEquals("[A] Aplicado power 9.\n[B] Recibiste power 9.\n[S] Sin permiso para otros.\n[A] Aplicado power 9.\n{power=9}\n",
                run("join A BOW unlimitenchant.use unlimitenchant.others", "join B BOW", "A /unlimitenchant power 9 B",
                        "S /unlimitenchant power 9 B", "A /unlimitenchant power 9 A", "hand B"));
    }

    @Test
    void findsEnchantment() throws Exception {
        // A number picks by registry order, so 0 is protection; dashes, case and missing
        // underscores are tolerated, and a number too large for int is reported as unknown.
        assertEquals("[S] Aplicado protection 1.\n[S] Aplicado silk_touch 1.\n[S] Aplicado fire_aspect 1.\n[S] Encantamiento desconocido.\n",
                run("S /unlimitenchant 0 1", "S /unlimitenchant Silk-Touch 1", "S /unlimitenchant FIREASPECT 1", "S /unlimitenchant 99999999999 1"));
    }

    @Test
    void refusals() throws Exception {
        assertEquals("/UnlimitEnchant <encantamiento|n\u00famero> <nivel> [jugador]\nJugador no encontrado.\n[S] Nivel no num\u00e9rico.\n"
                + "[S] Nivel: 1-255.\n[S] Nivel: 1-255.\n[S] Nada en la mano.\n[S] Sin permiso.\n",
                run("console /UnlimitEnchant power", "console /unlimitenchant power 1 X", "S /unlimitenchant power x", "S /unlimitenchant power 0",
                        "S /unlimitenchant power 256", "join S AIR unlimitenchant.use", "S /unlimitenchant power 255", "join S AIR", "S /unlimitenchant power 1"));
    }

    @Test
    void tabCompletes() throws Exception {
        // A trailing space yields an empty last argument; player names are offered only to senders
        // with unlimitenchant.others.
        assertEquals("[fire_aspect, fire_protection]\n[1]\n[A, S]\n[]\n", run("join A BOW unlimitenchant.others",
                "tab A /unlimitenchant fi", "tab A /unlimitenchant x ", "tab A /unlimitenchant x 1 ", "tab S /unlimitenchant x 1 "));
    }
}
