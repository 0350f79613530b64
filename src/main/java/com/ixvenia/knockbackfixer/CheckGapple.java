/*
 * A repeating task that clears expired combo entries. For each tracked player with an entry in the
 * plugin's combo map, it removes the entry once the player is no longer in combo mode and the
 * current time reaches the stored deadline.
 */
package com.ixvenia.knockbackfixer;

import org.bukkit.scheduler.BukkitRunnable;

public class CheckGapple extends BukkitRunnable
{

    // -- Vars -- //
    private KnockBackFixer plugin;

    // -- Constructor -- //
    public CheckGapple(KnockBackFixer main)
    {
        plugin = main;
    }

    // -- Methods -- //
    @Override
    public void run()
    {
        for (PlayerEffect effect : PlayerEffect.effects)
        {
            if (plugin.getComboMode().containsKey(effect.getAffectedPlayer()))
            {
                if (!effect.isInComboMode())
                {
                    // Stored values are compared with System.currentTimeMillis, so they are
                    // absolute millisecond deadlines.
                    if (System.currentTimeMillis() >= plugin.getComboMode().get(effect.getAffectedPlayer()))
                    {
                        plugin.getComboMode().remove(effect.getAffectedPlayer());
                    }
                }
            }
        }
    }
}
