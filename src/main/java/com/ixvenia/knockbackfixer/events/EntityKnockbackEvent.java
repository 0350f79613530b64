/*
 * Carries the hit entity and the player who hit it to Bukkit listeners, which may read both and
 * set the cancelled flag. The flag starts false, so nothing is stopped unless a listener cancels.
 */
package com.ixvenia.knockbackfixer.events;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a mob is knocked back; cancelling it stops that knockback.
 */
public class EntityKnockbackEvent extends Event implements Cancellable
{

    // -- Vars -- //
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private final Player damager;
    private boolean cancelled;

    // -- Constructor -- //
    public EntityKnockbackEvent(Entity entity, Player damager)
    {
        this.entity = entity;
        this.damager = damager;
    }

    // -- Methods -- //
    public Entity getEntity()
    {
        return entity;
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
     * Bukkit finds this static method by reflection when a listener registers for the event. It
     * and getHandlers return the one list that every instance shares.
     */
    public static HandlerList getHandlerList()
    {
        return handlers;
    }
}
