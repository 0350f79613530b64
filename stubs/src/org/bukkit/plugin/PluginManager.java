// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): plug-ins by name, and event dispatch.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    void callEvent(Event event);

    Plugin getPlugin(String name);

    void disablePlugin(Plugin plugin);
}
