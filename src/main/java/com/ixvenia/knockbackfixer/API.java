/*
 * Applies knockback to a struck entity and answers WorldGuard region queries for locations and
 * players, along with two checks on numeric strings. A knockback first fires a cancellable
 * PlayerKnockbackEvent or EntityKnockbackEvent. If no listener cancels it, a task run through the
 * Bukkit scheduler sets a velocity pointing away from the hit location. The region methods get the
 * world's RegionManager from the plugin's WorldGuard instance. get searches the shared
 * PlayerEffect.effects collection.
 */
package com.ixvenia.knockbackfixer;

import com.ixvenia.knockbackfixer.events.EntityKnockbackEvent;
import com.ixvenia.knockbackfixer.events.PlayerKnockbackEvent;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Holds no state beyond the plugin, which supplies the stable-knockback setting, the WorldGuard
 * instance and the owner of scheduled tasks.
 */
public class API
{

    // -- Vars -- //
    private KnockBackFixer plugin;

    // -- Constructor -- //
    public API(KnockBackFixer main)
    {
        plugin = main;
    }

    // -- Methods -- //
    public void applyKnockBack(final Player damager, final Entity damaged, final Location loc, final int knockamount, final boolean sprinthit,final boolean combo,
                               final double velocity, final double height)
    {
        // Players and other entities take the same velocity math and differ only in the event
        // fired, so listeners can tell them apart. The event fires at once so listeners can cancel
        // it, and only the velocity change is scheduled.
        if (damaged instanceof Player)
        {
            final Player entity = (Player) damaged;

            PlayerKnockbackEvent event = new PlayerKnockbackEvent(entity, damager);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (!event.isCancelled())
            {
                new BukkitRunnable()
                {
                    public void run()
                    {
                        Vector vel = entity.getLocation().toVector().subtract(loc.toVector()).normalize();
                        // Each knockback level past 1 adds 0.05, and level 0 subtracts 0.05:
                        // velocity 0.4 at level 2 gives 0.4 + 0.1 - 0.05 = 0.45, or 0.9 on a
                        // sprint hit.
                        double kvel = velocity + knockamount * 0.05D - 0.05D;

                        // A sprint hit doubles the horizontal speed, but not for a combo hit.
                        if (sprinthit && !combo)
                        {
                            kvel *= 2.0D;
                        }

                        double kheight = height;

                        // Stable knockback lowers the lift of airborne targets by 0.5 without
                        // going below zero, so height 0.8 becomes 0.3 and height 0.35 becomes 0.
                        if ((plugin.isStableKnockback()) && (!entity.isOnGround()))
                        {
                            kheight -= 0.5D;
                            if (kheight < 0.0D)
                            {
                                kheight = 0.0D;
                            }
                        }

                        // The direction's own Y is replaced by kheight, so only its horizontal
                        // part is scaled by kvel, and the result overwrites the entity's current
                        // velocity.
                        entity.setVelocity(vel.multiply(kvel).setY(kheight));
                    }
                }.runTask(plugin);
            }
        }
        else
        {
            EntityKnockbackEvent event = new EntityKnockbackEvent(damaged, damager);
            Bukkit.getServer().getPluginManager().callEvent(event);
            if (!event.isCancelled())
            {
                new BukkitRunnable()
                {
                    public void run()
                    {
                        Vector vel = damaged.getLocation().toVector().subtract(loc.toVector()).normalize();
                        double kvel = velocity + knockamount * 0.05D - 0.05D;

                        if (sprinthit && !combo)
                        {
                            kvel *= 2.0D;
                        }

                        double kheight = height;

                        if ((plugin.isStableKnockback()) && (!damaged.isOnGround()))
                        {
                            kheight -= 0.5D;
                            if (kheight < 0.0D)
                            {
                                kheight = 0.0D;
                            }
                        }

                        damaged.setVelocity(vel.multiply(kvel).setY(kheight));
                    }
                }.runTask(plugin);
            }
        }
    }

    /**
     * Matches by reference, not equals, and returns the first effect for the player or null when
     * none is tracked.
     */
    public PlayerEffect get(Player player)
    {
        for (PlayerEffect effect : PlayerEffect.effects)
        {
            if (effect.getAffectedPlayer() == player)
            {
                return effect;
            }
        }

        return null;
    }

    /**
     * Returns true if any region applying at the location has the given id, ignoring case,
     * whatever its priority.
     */
    @SuppressWarnings("deprecation")
    public boolean isWithinRegion(Location location, String region)
    {
        WorldGuardPlugin worldGuard = plugin.getWorldGuard();

        com.sk89q.worldedit.Vector loc = BukkitUtil.toVector(location);
        RegionManager manager = worldGuard.getRegionManager(location.getWorld());
        ApplicableRegionSet set = manager.getApplicableRegions(loc);

        for (ProtectedRegion r : set)
        {
            if (r.getId().equalsIgnoreCase(region))
            {
                return true;
            }
        }

        return false;
    }

    public boolean checkPvPRegion(final Player player)
    {
        RegionManager manager;

        WorldGuardPlugin worldGuard = plugin.getWorldGuard();
        manager = worldGuard.getRegionManager(player.getWorld());

        manager = WGBukkit.getPlugin().getRegionManager(player.getWorld());
        // The PVP flag is queried with no subject, so the result does not depend on the player's
        // region membership.
        ApplicableRegionSet set = manager.getApplicableRegions(player.getLocation());

        // Only an explicit DENY blocks PvP, so an unset flag or ALLOW returns true.
        if (set.queryState(null, DefaultFlag.PVP) == StateFlag.State.DENY)
        {
            return false;
        }

        return true;
    }

    public String getPlayerRegion(Location location)
    {
        // Uses the block Y but the exact X and Z of the location.
        com.sk89q.worldedit.Vector loc = new com.sk89q.worldedit.Vector(location.getX(), location.getBlockY(), location.getZ());
        ProtectedRegion highest = null;
        for (ProtectedRegion r : plugin.getWorldGuard().getRegionManager(location.getWorld()).getApplicableRegions(loc))
        {
            // A strict comparison keeps the first region seen when priorities tie, and the result
            // is null when no region applies.
            if ((highest == null) || (r.getPriority() > highest.getPriority()))
            {
                highest = r;
            }
        }

        if (highest != null)
        {
            return highest.getId();
        }
        return null;
    }

    public boolean checkInvincibleRegion(final Player player)
    {
        RegionManager manager;

        WorldGuardPlugin worldGuard = plugin.getWorldGuard();
        manager = worldGuard.getRegionManager(player.getWorld());

        manager = WGBukkit.getPlugin().getRegionManager(player.getWorld());
        ApplicableRegionSet set = manager.getApplicableRegions(player.getLocation());

        // The result is false only when invincibility resolves to ALLOW, so true means the player
        // can take damage here.
        if (set.queryState(null, DefaultFlag.INVINCIBILITY) == StateFlag.State.ALLOW)
        {
            return false;
        }

        return true;
    }

    /**
     * True whenever Double.parseDouble accepts the text, which includes forms such as "1e3" and
     * "NaN".
     */
    public boolean isDouble(String amount)
    {
        try
        {
            Double.parseDouble(amount);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public boolean isInteger(String amount)
    {
        try
        {
            Integer.parseInt(amount);
            return true;
        }
        catch (NumberFormatException e)
        {
            // Values outside the int range, such as "3000000000", also fail to parse and return
            // false.
            return false;
        }
        catch (NullPointerException e)
        {
            // Integer.parseInt rejects null with NumberFormatException, so this handler only adds
            // a further guard that returns false.
            return false;
        }
    }
}
