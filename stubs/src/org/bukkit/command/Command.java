// Stand-in for the Bukkit API (org.bukkit.command.Command): a command that a sender can run.
package org.bukkit.command;

public abstract class Command {

    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
