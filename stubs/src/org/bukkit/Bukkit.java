// Stand-in for the Bukkit API (org.bukkit.Bukkit): the static handle on the running server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * This replaces any earlier server; Bukkit's own setServer throws once a server is set.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
