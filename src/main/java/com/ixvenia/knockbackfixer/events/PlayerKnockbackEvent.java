/*
 * Carries a player victim and the player who hit them to Bukkit listeners, which may read both and
 * set the cancelled flag. The flag starts false until a listener sets it.
 */
package com.ixvenia.knockbackfixer.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a player is knocked back; cancelling it stops that knockback.
 */
public class PlayerKnockbackEvent extends Event implements Cancellable
{

    // -- Vars -- //
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Player damager;
    private boolean cancelled;

    // -- Constructor -- //
    public PlayerKnockbackEvent(Player player, Player damager)
    {
        this.player = player;
        this.damager = damager;
    }

    // -- Methods -- //
    public Player getPlayer()
    {
        return player;
    }

    public Player getDamager()
    {
        return damager;
    }

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel)
    {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers()
    {
        return handlers;
    }

    /**
     * Bukkit calls this reflectively at listener registration to find the single handler list
     * shared by all instances of this event.
     */
    public static HandlerList getHandlerList()
    {
        return handlers;
    }
}
