/*
 * Holds the plugin's knockback settings and wires the plugin together at startup. onEnable loads
 * each value from the config into fields, builds EntityValues and the API before the command
 * executor, and keeps normal and combo delay apart. It then disables a plugin named NoHitDelay if
 * one is loaded, and starts the gapple checker only when combo mode is on and WorldGuard is
 * present. Other classes get this instance and read or change settings through its getters and
 * setters. The setters change only the field, so KnockBack writes the config key alongside each
 * call. The comboMode map is shared by reference with every caller of getComboMode.
 */
package com.ixvenia.knockbackfixer;

import com.ixvenia.knockbackfixer.cmds.KnockBack;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of KnockBackFixer, it loads config, registers events and commands.
 */
public class KnockBackFixer extends JavaPlugin {

    public double getNormalVelocity() {
        return normalVelocity;
    }

    public double getComboVelocity() {
        return comboVelocity;
    }

    public double getNormalHeight() {
        return normalHeight;
    }

    public double getComboHeight() {
        return comboHeight;
    }

    public int getNormalDelay() {
        return normalDelay;
    }

    private double normalVelocity;
    private double comboVelocity;

    private double normalHeight;
    private double comboHeight;

    private int normalDelay;

    public int getComboDelay() {
        return comboDelay;
    }

    /**
     * Returns the live map, not a copy, so entries added or removed by any caller are seen by all
     * others.
     */
    public HashMap<Player, Long> getComboMode() {
        return comboMode;
    }

    public boolean isNormalDelayEnable() {
        return normalDelayEnable;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getComboDenyMessage() {
        return comboDenyMessage;
    }

    public boolean isPlaySounds() {
        return playSounds;
    }

    public String getSoundToPlay() {
        return soundToPlay;
    }

    public void setNormalVelocity(double normalVelocity) {
        this.normalVelocity = normalVelocity;
    }

    public void setComboVelocity(double comboVelocity) {
        this.comboVelocity = comboVelocity;
    }

    public void setNormalHeight(double normalHeight) {
        this.normalHeight = normalHeight;
    }

    public void setComboHeight(double comboHeight) {
        this.comboHeight = comboHeight;
    }

    public void setNormalDelay(int normalDelay) {
        this.normalDelay = normalDelay;
    }

    public void setComboDelay(int comboDelay) {
        this.comboDelay = comboDelay;
    }

    public void setComboMode(HashMap<Player, Long> comboMode) {
        this.comboMode = comboMode;
    }

    public void setNormalDelayEnable(boolean normalDelayEnable) {
        this.normalDelayEnable = normalDelayEnable;
    }

    public void setComboModeEnable(boolean comboModeEnable) {
        this.comboModeEnable = comboModeEnable;
    }

    public void setComboModeOnGapple(boolean comboModeOnGapple) {
        this.comboModeOnGapple = comboModeOnGapple;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setComboDenyMessage(String comboDenyMessage) {
        this.comboDenyMessage = comboDenyMessage;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public void setSoundToPlay(String soundToPlay) {
        this.soundToPlay = soundToPlay;
    }

    public void setWorldguard(Plugin worldguard) {
        this.worldguard = worldguard;
    }

    private int comboDelay;

    /**
     * Starts empty; nothing in this class adds entries, so it holds only what callers of
     * getComboMode or setComboMode put there.
     */
    private HashMap<Player, Long> comboMode = new HashMap<>();

    private boolean normalDelayEnable;

    private boolean comboModeEnable;
    private boolean comboModeOnGapple;

    private boolean stableKnockback;
    private boolean debugMode;

    private boolean pveEnabled;

    public void setStableKnockback(boolean stableKnockback) {
        this.stableKnockback = stableKnockback;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public List<String> getComboRegions() {
        return comboRegions;
    }

    /**
     * Not read from the config in onEnable, so it keeps this value unless setPrefix is called.
     */
    private String prefix = "§e[§c§lKnockBackFixer§e] ";

    private String comboDenyMessage;
    private boolean playSounds;
    private String soundToPlay;

    /**
     * Stays null until onEnable fills it with a fresh copy of the ComboMode.ComboRegions list;
     * Bukkit returns an empty list for a missing key, so after startup it is empty rather than
     * null.
     */
    private List<String> comboRegions;

    /**
     * Looked up only when combo mode is enabled in the config; otherwise it stays null and
     * getWorldGuard returns null.
     */
    private Plugin worldguard;

    private API knockbackAPI;
    private EntityValues entityValues;

    /**
     * Order matters here. API must exist before KnockBack is built, because KnockBack reads
     * getKnockbackAPI() in its constructor.
     */
    public void onEnable () {
        // Runs before any config is touched: an IOException is swallowed, but a rejecting reply
        // throws out of onEnable and none of the steps below run.
        checkLicense();
        // copyDefaults(true) merges the bundled default values into the loaded config, and
        // saveConfig writes them out, so keys missing on disk are present before the reads below.
        getConfig().options().copyDefaults(true);
        saveConfig();
        // A key still missing here reads as Bukkit's default: 0 for numbers, false for booleans,
        // null for strings.
        normalVelocity = getConfig().getDouble("KnockBack.NormalVelocity");
        comboVelocity = getConfig().getDouble("ComboMode.ComboVelocity");
        normalHeight = getConfig().getDouble("KnockBack.NormalHeight");
        comboHeight = getConfig().getDouble("ComboMode.ComboHeight");
        normalDelay = getConfig().getInt("KnockBack.NormalDelay");
        comboRegions = new ArrayList<>();
        comboRegions.addAll(getConfig().getStringList("ComboMode.ComboRegions"));
        // Created and parsed only after the config has been loaded and saved, and before the API
        // and command executor are built.
        entityValues = new EntityValues(this);
        entityValues.parseValues();
        comboDelay = getConfig().getInt("ComboMode.ComboDelay");
        normalDelayEnable = getConfig().getBoolean("KnockBack.EnableNormalDelay");
        comboDenyMessage = getConfig().getString("ComboRegion.NoNeedToEatApple");
        playSounds = getConfig().getBoolean("ComboRegion.SoundsEnable");
        soundToPlay = getConfig().getString("ComboRegion.SoundToPlay");
        comboModeEnable = getConfig().getBoolean("ComboMode.EnableComboMode");
        comboModeOnGapple = getConfig().getBoolean("ComboMode.ComboModeOnGapple");
        stableKnockback = getConfig().getBoolean("KnockBack.StableKnockback");
        pveEnabled = getConfig().getBoolean("KnockBack.PvE");
        debugMode = getConfig().getBoolean("KnockBack.DebugMode");
        knockbackAPI = new API(this);
        getCommand("knockbackfixer").setExecutor(new KnockBack(this));
        // Runs after KnockBack is built, which is fine because KnockBack reads the delays through
        // getters each time a command runs. For example, if both keys hold 10, the fields become
        // 10 and 4 and both keys are rewritten to disk.
        if (normalDelay == comboDelay) {
            Bukkit.getConsoleSender().sendMessage("§a[KnockBackFixer] Normal delay can't be equals to combo delay! Resetting combo delay and normal delay...");
            normalDelay = 10;
            comboDelay = 4;
            getConfig().set("KnockBack.NormalDelay", 10);
            getConfig().set("ComboMode.ComboDelay", 4);
            saveConfig();
        }
        // Any plugin registered under this name is disabled at startup, whether or not it is
        // enabled at that moment.
        if (getServer().getPluginManager().getPlugin("NoHitDelay") != null) {
            Plugin plugin = getServer().getPluginManager().getPlugin("NoHitDelay");
            getServer().getPluginManager().disablePlugin(plugin);
            Bukkit.getConsoleSender().sendMessage("§c§lWarning! Found NoHitDelay in the server! Disabling NotHitDelay...");
        }
        // The inner check repeats comboModeEnable because the WorldGuard test above may have
        // cleared it.
        if (comboModeEnable) {
            worldguard = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
            if (worldguard == null || !(worldguard instanceof WorldGuardPlugin)) {
                Bukkit.getConsoleSender().sendMessage("§c§lWorldGuard dependency not found! Disabling combo mode...");
                comboModeEnable = false;
            }
            if (comboModeEnable) {
                // Runs off the main thread, first with no delay, then every 20 ticks, which is one
                // second at the normal tick rate.
                new CheckGapple(this).runTaskTimerAsynchronously(this, 0L, 20L);
            }
        }
        Bukkit.getConsoleSender().sendMessage("§aKnockBackFixer enabled!");
        Bukkit.getConsoleSender().sendMessage("§aPremium: Yes");
        Bukkit.getConsoleSender().sendMessage("§aVersion: " + getDescription().getVersion());
        // Registered last, so the listener only sees events once every setting above has been
        // loaded.
        getServer().getPluginManager().registerEvents(new Events(this), this);
        if (debugMode) {
            // DebugEvents is added on top of Events only when KnockBack.DebugMode was true in the
            // config at startup.
            getServer().getPluginManager().registerEvents(new DebugEvents(), this);
        }
    }

    public void onDisable () {

    }

    /**
     * Returns null when the lookup in onEnable never ran.
     */
    public WorldGuardPlugin getWorldGuard() {
        return (WorldGuardPlugin) worldguard;
    }

    public API getKnockbackAPI() {
        return knockbackAPI;
    }

    /**
     * Shared by every numeric subcommand in KnockBack so invalid input always gets the same reply
     * with the current prefix.
     */
    public void sendMessageNoValid(CommandSender sender) {
        sender.sendMessage(prefix + "§cThis isn't a valid number!");
    }

    public boolean isComboModeEnable() {
        return comboModeEnable;
    }

    public boolean isComboModeOnGapple() {
        return comboModeOnGapple;
    }

    public boolean isStableKnockback() {
        return stableKnockback;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isPveEnabled() {
        return pveEnabled;
    }

    public EntityValues getEntityValues() {
        return entityValues;
    }

    /**
     * Opens a connection with one-second connect and read timeouts and reads only the first line
     * of the reply. A reply of exactly "false" throws a RuntimeException. Any other reply,
     * including null from an empty stream, returns normally, and an IOException from opening,
     * connecting or reading is ignored.
     */
    private static void checkLicense() {
        try {
            URLConnection con = new URL("http://www.spigotmc.org/api/resource.php?user_id=" + "USER_ID" + "&resource_id=" + "RESOURCE_ID" + "&nonce=" + "NONCE").openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            String response = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            if ("false".equals(response)) {
                throw new RuntimeException("Access to this plugin has been disabled due to piracy! Please contact SpigotMC!");
            }
        }catch (IOException e) {
            // Fail silently
        }
    }

}
