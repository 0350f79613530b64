/*
 * Runs the KnockBackFixer plug-in end to end against an in-process server. start writes config.yml
 * into a temporary folder, sends System.out to a buffer, adds any named plug-ins, then loads the
 * compiled plug-in and enables it. Tests then feed console lines through run and check the printed
 * text, the config saved on disk, the plug-in's getters, and the velocity and no-damage delay of
 * named bodies. The @After hook puts System.out back after each test.
 */
package com.ixvenia.knockbackfixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvenia.knockbackfixer.events.EntityKnockbackEvent;
import com.ixvenia.knockbackfixer.events.PlayerKnockbackEvent;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Body;
import standin.StandInServer;

/**
 * Loads the plug-in into the stand-in server as the start command does, then acts as players and the console do.
 */
public class KnockBackFixerTest {

    /**
     * This folder is the server root and JUnit deletes it after each test, so config.yml never
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is captured before any start call redirects output, so restoreSystemOut can put the
     * real stream back.
     */
    private final PrintStream systemOut = System.out;
    private ByteArrayOutputStream output;
    private StandInServer server;
    private KnockBackFixer plugin;

    @After
    public void restoreSystemOut() {
        System.setOut(systemOut);
    }

    /** Starts with WorldGuard and a config.yml that holds the given YAML, e.g. "{KnockBack: {PvE: false}}". */
    private void start(String config) throws Exception {
        startWith(config, "WorldGuard");
    }

    /** Starts with the named plug-ins added before this one; WorldGuard is the stand-in, any other an empty plug-in. */
    private void startWith(String config, String... others) throws Exception {
        // The config must be on disk before the server is built, because the plug-in reads it
        // while enabling.
        File file = configFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        output = new ByteArrayOutputStream();
        // Autoflush makes each print visible to out() at once. UTF-8 matches the decoding there,
        // so the § colour codes survive.
        PrintStream out = new PrintStream(output, true, "UTF-8");
        System.setOut(out);
        // Console and player messages, such as "[A] sound NOTE_PLING", go to this same stream, so
        // one buffer holds all that a test checks.
        server = new StandInServer(folder.getRoot(), out);
        for (String name : others) {
            // Other plug-ins are added before this one loads so that its enable step can find
            // them. WorldGuard must be a WorldGuardPlugin because WGBukkit casts the looked-up
            // plug-in to that class.
            server.add(name.equals("WorldGuard") ? new WorldGuardPlugin() : new JavaPlugin() { }, new PluginDescriptionFile(name, "1", "none"));
        }
        // This reads the compiled main classes, so they must be built first. The cast throws if
        // the loaded plug-in is not a KnockBackFixer.
        plugin = (KnockBackFixer) server.load(new File("target/classes"));
        server.enable();
    }

    private File configFile() {
        return new File(folder.getRoot(), "plugins/KnockBackFixer/config.yml");
    }

    private FileConfiguration saved() throws Exception {
        // The configuration is fresh and has no defaults, so a key absent from the file reads as
        // 0, false or null. This shows only what was really saved.
        FileConfiguration config = new FileConfiguration();
        config.load(configFile());
        return config;
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
    }

    private String out() {
        // start replaces the buffer, so this holds only what was printed since the latest start in
        // the test.
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    private void assertVelocity(String name, double x, double y, double z) {
        Vector velocity = server.body(name).velocity;
        assertEquals(x, velocity.getX(), 1e-9);
        assertEquals(y, velocity.getY(), 1e-9);
        assertEquals(z, velocity.getZ(), 1e-9);
    }

    private int delay(String name) {
        return server.body(name).getMaximumNoDamageTicks();
    }

    // -- Enable -- //

    @Test
    public void enableWritesTheDefaultConfigAndPrintsTheVersion() throws Exception {
        start("{}");
        assertTrue(out().contains("§aKnockBackFixer enabled!\n§aPremium: Yes\n§aVersion: 4.0"));
        assertEquals(0.4, saved().getDouble("KnockBack.NormalVelocity"), 0);
        assertEquals("combo", saved().getStringList("ComboMode.ComboRegions").get(0));
        assertEquals(0.28, saved().getDouble("Horse.Height"), 0);
        assertTrue(plugin.isComboModeEnable());
    }

    @Test
    public void enableResetsEqualDelaysAndDisablesNoHitDelay() throws Exception {
        // Equal delays of 6 and 6 are corrected on enable to 10 and 4 and written back. NoHitDelay
        // is added as an empty plug-in so that the plug-in can find and disable it.
        startWith("{KnockBack: {NormalDelay: 6}, ComboMode: {ComboDelay: 6}}", "WorldGuard", "NoHitDelay");
        assertEquals(10, plugin.getNormalDelay());
        assertEquals(4, plugin.getComboDelay());
        assertEquals(10, saved().getInt("KnockBack.NormalDelay"));
        assertEquals(4, saved().getInt("ComboMode.ComboDelay"));
        assertFalse(((JavaPlugin) server.getPlugin("NoHitDelay")).isEnabled());
    }

    @Test
    public void withoutWorldGuardComboModeIsOffAndHitsStillKnockBack() throws Exception {
        startWith("{}");
        assertTrue(out().contains("WorldGuard dependency not found! Disabling combo mode..."));
        assertFalse(plugin.isComboModeEnable());
        run("join A 0 64 0", "join B 3 64 4", "hit A B", "tick");
        // B is 3 blocks along x and 4 along z from A, 5 blocks away. The horizontal 0.35 therefore
        // splits 0.6 and 0.8 into 0.21 and 0.28.
        assertVelocity("B", 0.21, 0.35, 0.28);
        assertFalse(out().contains("Exception"));
    }

    // -- Command -- //

    @Test
    public void operatorSetsAValueThatIsSaved() throws Exception {
        start("{}");
        run("join A", "op A", "as A knockbackfixer setkbvel 0.6");
        assertTrue(out().contains("[A] §e[§c§lKnockBackFixer§e] §eYou have successfully set the velocity of Knockback!"));
        assertEquals(0.6, plugin.getNormalVelocity(), 0);
        assertEquals(0.6, saved().getDouble("KnockBack.NormalVelocity"), 0);
    }

    @Test
    public void commandRefusesNonOperatorsBadNumbersAndEqualDelays() throws Exception {
        start("{}");
        run("join A", "as A knockbackfixer setkbvel 0.9");
        assertFalse(out().contains("[A]"));
        assertEquals(0.4, plugin.getNormalVelocity(), 0);

        run("knockbackfixer setkbvel");
        assertTrue(out().contains("§eSubcommands List:"));
        run("knockbackfixer setkbvel abc", "knockbackfixer setkbdelay 2.5");
        assertEquals(2, out().split("This isn't a valid number!", -1).length - 1);
        run("knockbackfixer setkbdelay 4");
        assertTrue(out().contains("normal delay and combo delay can't be equals!"));
        assertEquals(10, plugin.getNormalDelay());
        assertEquals(10, saved().getInt("KnockBack.NormalDelay"));
    }

    // -- Player hits player -- //

    @Test
    public void hitKnocksTheVictimAwayOneTickLater() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4", "hit A B");
        // B is still at rest until the tick, so the push is set one tick after the hit rather than
        // inside it.
        assertVelocity("B", 0, 0, 0);
        run("tick");
        assertVelocity("B", 0.21, 0.35, 0.28);
        assertEquals(10, delay("B"));
    }

    @Test
    public void knockbackLevelSprintAndStableKnockback() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4", "hit A B sprint kb=2", "tick");
        // Sprinting with Knockback level 2 lifts the horizontal push to 0.9, giving 0.54 and 0.72
        // on the same 3:4 split. The height stays 0.35.
        assertVelocity("B", 0.54, 0.35, 0.72);
        // With B marked in the air, these checks pin the vertical push to 0.3 after the height is
        // set to 0.8, and to 0 after it is set to 0.2.
        run("move B 3 64 4 air", "knockbackfixer setkbheight 0.8", "hit A B", "tick");
        assertVelocity("B", 0.21, 0.3, 0.28);
        run("knockbackfixer setkbheight 0.2", "hit A B", "tick");
        assertVelocity("B", 0.21, 0, 0.28);
    }

    @Test
    public void cancelledHitGivesNoKnockback() throws Exception {
        start("{}");
        // LOWEST priority runs first, so the damage is already cancelled when later handlers see
        // it. Neither B nor the zombie may then move.
        server.registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOWEST)
            public void on(EntityDamageByEntityEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        run("join A 0 64 0", "join B 3 64 4", "spawn ZOMBIE z 1 64 0", "hit A B", "hit A z", "tick");
        assertVelocity("B", 0, 0, 0);
        assertVelocity("z", 0, 0, 0);
    }

    @Test
    public void hitSetsTheNormalDelayOrTwenty() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4");
        // The delay is set to 15 first, so the assertion shows the hit overwrote it. It becomes 10
        // by default, or 20 once EnableNormalDelay is false.
        server.body("B").maximumNoDamageTicks = 15;
        run("hit A B");
        assertEquals(10, delay("B"));

        start("{KnockBack: {EnableNormalDelay: false}}");
        run("join A 0 64 0", "join B 3 64 4");
        server.body("B").maximumNoDamageTicks = 15;
        run("hit A B");
        assertEquals(20, delay("B"));
    }

    // -- Combo regions -- //

    @Test
    public void comboRegionGivesComboKnockbackUntilAHitOutside() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4", "region combo -10 0 -10 10 100 10", "hit A B sprint", "tick");
        // Both players stand in the combo box, so B gets combo values: a horizontal 0.25 split
        // into 0.15 and 0.2, height 0.25 and delay 4. A's sprint does not change these.
        assertVelocity("B", 0.15, 0.25, 0.2);
        assertEquals(4, delay("B"));
        assertTrue(out().contains("[B] sound NOTE_PLING\n[A] sound NOTE_PLING"));

        // The box spans -10 to 10 on x, so x 20 and 23 are outside it and the next hit is normal
        // again.
        run("move A 20 64 0", "move B 23 64 4", "hit A B", "tick");
        assertVelocity("B", 0.21, 0.35, 0.28);
        assertEquals(10, delay("B"));
    }

    @Test
    public void comboNeedsBothInsideAndNoInvincibleVictim() throws Exception {
        start("{}");
        // A at z -6 is outside the combo box, which ends at z -5, while B is inside it. C is
        // inside both the combo box and the safe box flagged invincible.
        run("join A 0 64 -6", "join B 0 64 -2", "join C -3 64 -4", "region combo -5 0 -5 5 100 5",
                "region safe -5 0 -5 -1 100 -1 invincible=allow", "hit A B", "tick");
        assertVelocity("B", 0, 0.35, 0.35);
        run("move A 0 64 0", "move B 3 64 4", "hit A B", "tick");
        assertVelocity("B", 0.15, 0.25, 0.2);
        run("hit A C", "tick");
        // C lies 3 back on x and 4 back on z from A. C's invincible spot keeps this hit normal,
        // giving -0.21 and -0.28.
        assertVelocity("C", -0.21, 0.35, -0.28);
    }

    // -- Golden apple -- //

    @Test
    public void enchantedGoldenAppleGivesComboKnockbackAnywhere() throws Exception {
        start("{}");
        // No region exists yet, so only the enchanted apple puts A in combo mode. B's hit
        // therefore pushes A toward negative x and z with combo values.
        run("join A 0 64 0", "join B 3 64 4", "eat A enchanted", "hit B A", "tick");
        assertVelocity("A", -0.15, 0.25, -0.2);
        assertEquals(4, delay("A"));
        long expiry = plugin.getComboMode().get(server.body("A"));
        // The expiry is wall-clock milliseconds about 30 seconds ahead. The 5-second slack covers
        // the test's running time.
        assertTrue(Math.abs(expiry - System.currentTimeMillis() - 30000) < 5000);

        run("region combo -10 0 -10 10 100 10", "hit A B", "move A 20 64 0", "move B 23 64 4", "eat B enchanted",
                "hit A B", "tick");
        assertVelocity("B", 0.15, 0.25, 0.2);
        assertEquals(4, delay("B"));
    }

    @Test
    public void appleRulesAndCheckGapple() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4", "region combo -10 0 -10 10 100 10", "eat A");
        assertTrue(plugin.getComboMode().isEmpty());
        run("eat A enchanted");
        assertTrue(out().contains("[A] §cA, you are in a combo region already: no need to eat a golden apple!"));
        assertTrue(plugin.getComboMode().isEmpty());

        run("hit B A");
        // B's entry is forced 1 ms into the past, and within 20 ticks the plug-in must drop it. A,
        // hit inside the region, holds -1 rather than a time.
        plugin.getComboMode().put(server.body("B"), System.currentTimeMillis() - 1);
        run("tick 20");
        assertEquals(-1L, (long) plugin.getComboMode().get(server.body("A")));
        assertFalse(plugin.getComboMode().containsKey(server.body("B")));
    }

    // -- PvE -- //

    @Test
    public void hitMobUsesItsOwnValues() throws Exception {
        start("{}");
        run("join A 0 64 0", "spawn ZOMBIE z 1 64 0", "hit A z", "tick");
        // The zombie lies 1 block along +x, so the whole horizontal push goes to x. Its values of
        // 0.37 and 0.36 differ from the player's 0.35, which shows that the mob's own values
        // apply.
        assertVelocity("z", 0.37, 0.36, 0);
    }

    @Test
    public void subtypeEndsWithItsOwnValuesAndHorseItsHeight() throws Exception {
        start("{}");
        run("join A 0 64 0", "spawn PIG_ZOMBIE p 0 64 1", "spawn HORSE h 1 64 0", "hit A p", "hit A h", "tick");
        // The pig zombie lies along +z and the horse along +x. The horse's 0.28 vertical push
        // equals the default Horse.Height written on enable.
        assertVelocity("p", 0, 0.38, 0.41);
        assertVelocity("h", 0.25, 0.28, 0);
    }

    // -- Join, death, quit -- //

    @Test
    public void deathEndsTheComboAndQuitForgetsThePlayer() throws Exception {
        start("{KnockBack: {NormalDelay: 8}}");
        run("join A 0 64 0", "join B 3 64 4");
        // NormalDelay 8 is applied at join. The combo hit drops A to delay 4, and death must
        // restore 8.
        assertEquals(8, delay("A"));
        run("region combo -10 0 -10 10 100 10", "hit B A");
        assertEquals(4, delay("A"));
        run("die A");
        assertEquals(8, delay("A"));
        assertTrue(plugin.getComboMode().isEmpty());
        assertFalse(plugin.getKnockbackAPI().get(server.body("A")).isInComboMode());

        Body a = server.body("A");
        run("quit A");
        assertNull(plugin.getKnockbackAPI().get(a));
    }

    // -- Debug mode -- //

    @Test
    public void debugModeLabelsMobsAndTellsPlayers() throws Exception {
        start("{KnockBack: {DebugMode: true}}");
        run("join A 0 64 0", "join B 3 64 4", "spawn ZOMBIE z 1 64 0", "hit A z", "hit A B");
        assertEquals("Last damager: A", server.body("z").customName);
        assertTrue(out().contains("[B] Knocked from A!"));
        assertTrue(out().contains("Apply normal knockback: Vel: 0.4, Height: 0.35"));
    }

    // -- API -- //

    @Test
    public void apiKnocksBackAndListenersCanCancelIt() throws Exception {
        start("{}");
        run("join A 0 64 0", "join B 3 64 4", "spawn ZOMBIE z 1 64 0");
        API api = plugin.getKnockbackAPI();
        // A direct push from A toward B with velocity 1.0 and height 0.5 gives 0.6 and 0.8 on the
        // 3:4 split, and 0.5 upward.
        api.applyKnockBack(server.body("A"), server.body("B"), server.body("A").getLocation(), 1, false, false, 1.0, 0.5);
        run("tick");
        assertVelocity("B", 0.6, 0.5, 0.8);

        server.registerEvents(new Listener() {
            @EventHandler
            public void on(PlayerKnockbackEvent event) {
                event.setCancelled(true);
            }

            @EventHandler
            public void on(EntityKnockbackEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        run("move B 0 64 5", "hit A B", "hit A z", "tick");
        // B keeps the velocity left by the API call, so the cancelled PlayerKnockbackEvent stopped
        // the new push.
        assertVelocity("B", 0.6, 0.5, 0.8);
        assertVelocity("z", 0, 0, 0);
    }

    @Test
    public void apiRegionQueries() throws Exception {
        start("{}");
        // low covers both players at priority 1. high covers only A, at priority 5 with PvP
        // denied. top covers only B, at priority 9.
        run("join A 0 64 0", "join B 3 64 4", "region low -10 0 -10 10 100 10 priority=1",
                "region high -2 0 -2 2 100 2 priority=5 pvp=deny", "region top 2 0 3 4 100 5 priority=9");
        API api = plugin.getKnockbackAPI();
        // The highest-priority region at a point is reported. Ids match regardless of case, so
        // "LOW" finds low.
        assertEquals("high", api.getPlayerRegion(server.body("A").getLocation()));
        assertEquals("top", api.getPlayerRegion(server.body("B").getLocation()));
        assertTrue(api.isWithinRegion(server.body("A").getLocation(), "LOW"));
        assertFalse(api.checkPvPRegion(server.body("A")));
        assertTrue(api.checkPvPRegion(server.body("B")));
    }
}
