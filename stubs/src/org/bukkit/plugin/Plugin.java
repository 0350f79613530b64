// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
