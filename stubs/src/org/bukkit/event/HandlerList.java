// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): each event type carries one; the stand-in
// server finds handlers by their parameter type instead.
package org.bukkit.event;

public class HandlerList {
}
