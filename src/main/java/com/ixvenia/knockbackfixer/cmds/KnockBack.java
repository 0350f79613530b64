/*
 * Handles the knockbackfixer command for operators only. With exactly two arguments, the first
 * names a setting and the second is checked through the plugin's API. The value then updates the
 * live field on KnockBackFixer and is written under the same key in the config file, so it lasts
 * past a restart. Any other argument count prints the help text instead. Delay changes are refused
 * when they would make normal and combo delay equal, the same rule onEnable applies at startup.
 */
package com.ixvenia.knockbackfixer.cmds;

import com.ixvenia.knockbackfixer.API;
import com.ixvenia.knockbackfixer.KnockBackFixer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * CommandExecutor class of KnockBackFixer, it executes the commands of the plugin.
 */
public class KnockBack implements CommandExecutor {

    private KnockBackFixer plugin;

    /**
     * Taken once in the constructor, so KnockBackFixer must already hold its API at that point or
     * every numeric subcommand will fail on a null reference.
     */
    private API api;

    public KnockBack(KnockBackFixer plugin) {
        this.plugin = plugin;
        this.api = plugin.getKnockbackAPI();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-operators get no message and reach the final return with false, so Bukkit replies
        // with the command's usage text.
        if (sender.isOp()) {
            // Any count other than two, including zero or three, shows the help text.
            if (args.length != 2) {
                sender.sendMessage("§d§lKnockBackFixer v4.0");
                sender.sendMessage("");
                sender.sendMessage("§eSubcommands List:");
                sender.sendMessage("§e- /knockbackfixer setkbvel <value>");
                sender.sendMessage("§e- /knockbackfixer setcombovel <value>");
                sender.sendMessage("§e- /knockbackfixer setkbheight <value>");
                sender.sendMessage("§e- /knockbackfixer setcomboheight <value>");
                sender.sendMessage("§e- /knockbackfixer setkbdelay <value>");
                sender.sendMessage("§e- /knockbackfixer setcombodelay <value>");
                sender.sendMessage("§e- /knockbackfixer setsound <name>");
                sender.sendMessage("§ePlease use /knockbackfixer to see the commands list!");
                sender.sendMessage("");
                sender.sendMessage("§cWARNING! If you want to enable or disable normal delay you must stop the server and modify it in the config!");
                sender.sendMessage("");
                sender.sendMessage("§eCurrent version: §aPREMIUM");
                sender.sendMessage("");
                sender.sendMessage("§eYou can get the Premium version by visit my Spigot resources page.");
                sender.sendMessage("§eLink: §ahttps://www.spigotmc.org/members/sampleauthor.10000/");
                // Returning false here makes Bukkit print the usage line after the help text.
                return false;
            }else {
                // The checks are separate ifs, but the names differ, so at most one matches; an
                // unknown name with two arguments changes nothing, sends no message and returns
                // true.
                if (args[0].equalsIgnoreCase("setkbvel")) {
                    if (api.isDouble(args[1])) {
                        // For example, "setkbvel 0.4" sets the normal velocity field to 0.4,
                        // writes 0.4 to KnockBack.NormalVelocity and saves the file at once.
                        Double d = Double.parseDouble(args[1]);
                        plugin.setNormalVelocity(d);
                        // The field is set before the config is saved, so the new value applies
                        // right away even if the save fails.
                        plugin.getConfig().set("KnockBack.NormalVelocity", d);
                        plugin.saveConfig();
                        sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the velocity of Knockback!");
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setcombovel")) {
                    if (api.isDouble(args[1])) {
                        Double d = Double.parseDouble(args[1]);
                        plugin.setComboVelocity(d);
                        plugin.getConfig().set("ComboMode.ComboVelocity", d);
                        plugin.saveConfig();
                        sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the velocity of combo mode!");
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setkbheight")) {
                    if (api.isDouble(args[1])) {
                        Double d = Double.parseDouble(args[1]);
                        plugin.setNormalHeight(d);
                        plugin.getConfig().set("KnockBack.NormalHeight", d);
                        plugin.saveConfig();
                        sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the height of knockback!");
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setcomboheight")) {
                    if (api.isDouble(args[1])) {
                        Double d = Double.parseDouble(args[1]);
                        plugin.setComboHeight(d);
                        plugin.getConfig().set("ComboMode.ComboHeight", d);
                        plugin.saveConfig();
                        sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the height of combo mode!");
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setkbdelay")) {
                    // Integer input only; a value such as 2.5 gets the not-a-number reply.
                    if (api.isInteger(args[1])) {
                        int value = Integer.parseInt(args[1]);
                        // Compared against the current combo delay, so the two delays never end up
                        // equal. For example, with combo delay 4, "setkbdelay 4" is refused and
                        // nothing changes, while "setkbdelay 8" is stored.
                        if (value != plugin.getComboDelay()) {
                            plugin.setNormalDelay(value);
                            plugin.getConfig().set("KnockBack.NormalDelay", value);
                            plugin.saveConfig();
                            sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the delay of knockback!");
                        }else {
                            sender.sendMessage(plugin.getPrefix() + "§cYou must set a different delay from combo delay because normal delay and combo delay can't be equals!");
                        }
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setcombodelay")) {
                    if (api.isInteger(args[1])) {
                        int value = Integer.parseInt(args[1]);
                        // Mirrors the rule above from the other side: with normal delay 10,
                        // "setcombodelay 10" is refused and "setcombodelay 3" is stored.
                        if (value != plugin.getNormalDelay()) {
                            plugin.setComboDelay(value);
                            plugin.getConfig().set("ComboMode.ComboDelay", value);
                            plugin.saveConfig();
                            sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the delay of combo mode!");
                        }else {
                            sender.sendMessage(plugin.getPrefix() + "§cYou must set a different delay from combo delay because normal delay and combo delay can't be equals!");
                        }
                    }else {
                        plugin.sendMessageNoValid(sender);
                    }
                }
                if (args[0].equalsIgnoreCase("setsound")) {
                    // The name is stored as given, with no check here that it matches a real
                    // sound.
                    plugin.setSoundToPlay(args[1]);
                    plugin.getConfig().set("ComboRegion.SoundToPlay", args[1]);
                    plugin.saveConfig();
                    sender.sendMessage(plugin.getPrefix() + "§eYou have successfully set the sound playable in combo region!");
                }
            }
        }
        // True once an operator gave two arguments, so Bukkit prints no usage line after a change.
        return sender.isOp();
    }
}
