/*
 * Listens for both knockback events and reports who caused them: an entity gets the damager's
 * name, and a player gets a chat message.
 */
package com.ixvenia.knockbackfixer;

import com.ixvenia.knockbackfixer.events.EntityKnockbackEvent;
import com.ixvenia.knockbackfixer.events.PlayerKnockbackEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class DebugEvents implements Listener
{

    @EventHandler
    public void on(EntityKnockbackEvent event)
    {
        // Entities with a visible custom name keep it, and the name set here does not become
        // visible.
        if (!event.getEntity().isCustomNameVisible())
        {
            event.getEntity().setCustomName("Last damager: " + event.getDamager().getName());
        }
    }

    @EventHandler
    public void on(PlayerKnockbackEvent event)
    {
        event.getPlayer().sendMessage("Knocked from " + event.getDamager().getName() + "!");
    }
}
