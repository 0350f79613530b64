/*
 * Adjusts melee knockback and hit-delay on a Bukkit server through event handlers that share one
 * `Events` listener. Player-on-player hits go through a combo/normal decision, hits on mobs use
 * per-type values from `EntityValues`, and every knockback is delegated to `API.applyKnockBack`
 * with the damager's Knockback enchantment level and sprint state. Combo state is kept in two
 * places that the handlers keep in step: a flag on each `PlayerEffect` and the plugin's combo map
 * from player to a Long. In that map, -1 marks region combo and a millisecond timestamp marks
 * gapple combo. Eating, death and quit reset that shared state.
 */
package com.ixvenia.knockbackfixer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener {
    /**
     * Owning plugin, read on every event for configuration flags, delays, velocities, combo
     * regions and the shared combo map.
     */
    private KnockBackFixer plugin;
    /**
     * Knockback and region helper, taken from the plugin once in the constructor, so the plugin
     * must have created it before this listener is built.
     */
    private API api;
    /**
     * Per-mob velocity and height pairs used in the PvE branch; also read once at construction.
     */
    private EntityValues values;

    /**
     * Caches the plugin's API and entity values; any later swap of those objects on the plugin is
     * not seen here, since only the references taken now are used.
     */
    public Events(KnockBackFixer plugin) {
        this.plugin = plugin;
        this.api = this.plugin.getKnockbackAPI();
        this.values = plugin.getEntityValues();
    }

    /**
     * Runs at MONITOR priority, after other listeners have had their chance to cancel, so
     * `isCancelled` here reflects the final state. Only player damagers are handled; a hit from a
     * non-player damager does nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void on(EntityDamageByEntityEvent event) {
        // Set once the region-combo path below has applied knockback, so the normal path further
        // down is skipped and the victim is not knocked back twice by one hit.
        boolean comboApplied = false;
        if (event.getDamager() instanceof Player) {
            Player damager = (Player) event.getDamager();
            if (event.getEntity() instanceof Player) {
                Player entity = (Player) event.getEntity();
                // May be null when the victim has no `PlayerEffect`; every player-victim branch
                // requires a non-null effect.
                PlayerEffect effect = api.get(entity);
                // Region combo needs an effect, combo mode enabled and `checkInvincibleRegion` to
                // return true for the victim; this block does not look at `isCancelled`.
                if (effect != null && plugin.isComboModeEnable() && api.checkInvincibleRegion(entity)) {
                    if (plugin.isComboModeEnable()) {
                        // Both the victim's and the attacker's current regions must be in the
                        // configured combo region list; a hit across the border falls through to
                        // the normal path.
                        if (plugin.getComboRegions().contains(api.getPlayerRegion(entity.getLocation())) && plugin.getComboRegions().contains(api.getPlayerRegion(damager.getLocation()))) {
                            comboApplied = true;
                            // An existing map entry while the effect is not flagged as combo is a
                            // gapple timestamp, so it is dropped and the duration reset to 30000
                            // before region combo takes over.
                            if (plugin.getComboMode().containsKey(entity) && !effect.isInComboMode()) {
                                plugin.getComboMode().remove(entity);
                                effect.setExpireTime(30000);
                            }
                            // Marks region combo: the flag on the effect plus a -1 map entry,
                            // which later code tells apart from gapple timestamps.
                            if (!effect.isInComboMode()) {
                                effect.setComboMode(true);
                                plugin.getComboMode().put(entity, -1L);
                            }
                            if (plugin.isPlaySounds()) {
                                // `Sound.valueOf` throws `IllegalArgumentException` if the
                                // configured name is not a `Sound` constant. Both players hear it
                                // at volume 1 and pitch 0.
                                entity.playSound(entity.getLocation(), Sound.valueOf(plugin.getSoundToPlay()), 1, 0);
                                damager.playSound(damager.getLocation(), Sound.valueOf(plugin.getSoundToPlay()), 1, 0);
                            }
                            if (plugin.getComboMode().containsKey(entity)) {
                                // The no-damage-tick cap is only written when it differs, so
                                // repeated hits in combo do not reset it each time.
                                if (entity.getMaximumNoDamageTicks() != plugin.getComboDelay()) entity.setMaximumNoDamageTicks(plugin.getComboDelay());
                                if (plugin.isDebugMode()) System.out.println("Apply combo knockback: Vel: " + plugin.getComboVelocity() + ", Height: " + plugin.getComboHeight());
                                // Level 0 when the held item has no Knockback enchantment.
                                int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                                // The `true` argument marks this as combo knockback, paired with
                                // the combo velocity and height rather than the normal ones.
                                api.applyKnockBack(damager, entity, damager.getLocation(), kbLevel, damager.isSprinting(), true, plugin.getComboVelocity(), plugin.getComboHeight());
                            }

                        }

                    }
                }
                // Normal path: runs only for hits that stayed uncancelled and were not handled as
                // region combo, for example a victim outside the combo region or in a region the
                // attacker is not in.
                if (!event.isCancelled() && !comboApplied && effect != null) {
                    if (plugin.isComboModeEnable()) {
                        // A victim still flagged as combo is leaving region combo, so the flag is
                        // cleared and the delay is restored.
                        if (effect.isInComboMode()) {
                            effect.setComboMode(false);
                            // The two-argument `Map.remove` deletes the entry only if it still
                            // maps to -1, so a gapple timestamp entry survives and is honoured
                            // just below.
                            plugin.getComboMode().remove(effect.getAffectedPlayer(), -1L);
                            // Restores the configured normal delay, or 20 ticks when no normal
                            // delay is enabled.
                            if (plugin.isNormalDelayEnable()) {
                                if (effect.getAffectedPlayer().getMaximumNoDamageTicks() != plugin.getNormalDelay())
                                    effect.getAffectedPlayer().setMaximumNoDamageTicks(plugin.getNormalDelay());
                            } else {
                                effect.getAffectedPlayer().setMaximumNoDamageTicks(20);
                            }
                        }
                        // A remaining entry here can only be a gapple timestamp, and the victim
                        // still gets combo delay and combo knockback outside the combo region.
                        if (plugin.getComboMode().containsKey(entity)) {
                            if (entity.getMaximumNoDamageTicks() != plugin.getComboDelay())
                                entity.setMaximumNoDamageTicks(plugin.getComboDelay());
                            if (plugin.isDebugMode()) System.out.println("Apply combo knockback: Vel: " + plugin.getComboVelocity() + ", Height: " + plugin.getComboHeight());
                            int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                            api.applyKnockBack(damager, entity, damager.getLocation(), kbLevel, damager.isSprinting(), true, plugin.getComboVelocity(), plugin.getComboHeight());
                        } else {
                            // No combo entry: the victim gets the normal delay, or 20 ticks, and
                            // the normal velocity and height with the combo flag false.
                            if (plugin.isNormalDelayEnable()) {
                                if (entity.getMaximumNoDamageTicks() != plugin.getNormalDelay())
                                    entity.setMaximumNoDamageTicks(plugin.getNormalDelay());
                            } else {
                                if (entity.getMaximumNoDamageTicks() != 20)
                                    entity.setMaximumNoDamageTicks(20);
                            }
                            if (plugin.isDebugMode())
                                System.out.println("Apply normal knockback: Vel: " + plugin.getNormalVelocity() + ", Height: " + plugin.getNormalHeight());
                            int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                            api.applyKnockBack(damager, entity, damager.getLocation(), kbLevel, damager.isSprinting(), false, plugin.getNormalVelocity(), plugin.getNormalHeight());
                        }
                    } else {
                        // Clears a leftover combo flag. Unlike the enabled branch, the map entry
                        // is removed whatever its value, gapple timestamps included.
                        if (effect.isInComboMode()) {
                            effect.setComboMode(false);
                            if (plugin.getComboMode().containsKey(effect.getAffectedPlayer()))
                                plugin.getComboMode().remove(effect.getAffectedPlayer());

                            if (plugin.isNormalDelayEnable()) {
                                if (effect.getAffectedPlayer().getMaximumNoDamageTicks() != plugin.getNormalDelay())
                                    effect.getAffectedPlayer().setMaximumNoDamageTicks(plugin.getNormalDelay());
                            } else {
                                effect.getAffectedPlayer().setMaximumNoDamageTicks(20);
                            }
                        }
                        // Still checks the map, so an entry added after this point by other code
                        // would give combo knockback even with combo mode disabled.
                        if (plugin.getComboMode().containsKey(entity)) {
                            if (entity.getMaximumNoDamageTicks() != plugin.getComboDelay())
                                entity.setMaximumNoDamageTicks(plugin.getComboDelay());
                            // Same knockback call as the enabled branch; this branch just skips
                            // the debug line.
                            int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                            api.applyKnockBack(damager, entity, damager.getLocation(), kbLevel, damager.isSprinting(), true, plugin.getComboVelocity(), plugin.getComboHeight());
                        } else {
                            // Same fallback to the normal delay or 20 ticks as in the enabled
                            // branch.
                            if (plugin.isNormalDelayEnable()) {
                                if (entity.getMaximumNoDamageTicks() != plugin.getNormalDelay())
                                    entity.setMaximumNoDamageTicks(plugin.getNormalDelay());
                            } else {
                                if (entity.getMaximumNoDamageTicks() != 20)
                                    entity.setMaximumNoDamageTicks(20);
                            }
                            if (plugin.isDebugMode())
                                System.out.println("Apply normal knockback: Vel: " + plugin.getNormalVelocity() + ", Height: " + plugin.getNormalHeight());
                            int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                            api.applyKnockBack(damager, entity, damager.getLocation(), kbLevel, damager.isSprinting(), false, plugin.getNormalVelocity(), plugin.getNormalHeight());
                        }
                    }
                }
            } else if (plugin.isPveEnabled() && !event.isCancelled()) {
                if (plugin.isDebugMode())
                    System.out.println("Apply normal knockback: Vel: " + plugin.getNormalVelocity() + ", Height: " + plugin.getNormalHeight() + " for entity: " + event.getEntity().getType());

                // Each mob type has its own velocity/height pair in `EntityValues`; the checks are
                // separate ifs, so every `instanceof` that matches applies its own knockback.
                if (event.getEntity() instanceof Zombie) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.zv, values.zh);
                }

                if (event.getEntity() instanceof Skeleton) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.skv, values.skh);
                }

                if (event.getEntity() instanceof Creeper) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.crv, values.crh);
                }

                if (event.getEntity() instanceof Slime) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.slv, values.slh);
                }

                if (event.getEntity() instanceof Spider) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.spv, values.sph);
                }

                if (event.getEntity() instanceof CaveSpider) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.cvv, values.cvh);
                }

                // Giants, magma cubes and blazes follow the same pattern with their own value
                // pairs.
                if (event.getEntity() instanceof Giant) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.giv, values.gih);
                }

                if (event.getEntity() instanceof MagmaCube) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.mav, values.mah);
                }

                if (event.getEntity() instanceof Blaze) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.blv, values.blh);
                }

                // Witch, zombie pigman, silverfish and bat reuse the same call with their own
                // fields.
                if (event.getEntity() instanceof Witch) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.wiv, values.wih);
                }

                if (event.getEntity() instanceof PigZombie) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.zpv, values.zph);
                }

                if (event.getEntity() instanceof Silverfish) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.silv, values.silh);
                }

                if (event.getEntity() instanceof Bat) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.bv, values.bh);
                }

                // Passive animals follow, each with its own velocity and height pair.
                if (event.getEntity() instanceof Pig) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.pv, values.ph);
                }

                if (event.getEntity() instanceof Sheep) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false,values.shv, values.shh);
                }

                if (event.getEntity() instanceof Cow) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.cv, values.ch);
                }

                if (event.getEntity() instanceof Chicken) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.chv, values.chh);
                }

                if (event.getEntity() instanceof Squid) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.sqv, values.sqh);
                }

                // Wolves, mooshrooms, snow golems and ocelots each read their own pair too.
                if (event.getEntity() instanceof Wolf) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.wv, values.wh);
                }

                if (event.getEntity() instanceof MushroomCow) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.mcv, values.mch);
                }

                if (event.getEntity() instanceof Snowman) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.sgv, values.sgh);
                }

                if (event.getEntity() instanceof Ocelot) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.ocv, values.och);
                }

                // Iron golems, horses and villagers close the list; any new mob type needs its own
                // block and value pair here.
                if (event.getEntity() instanceof IronGolem) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.igv, values.igh);
                }

                if (event.getEntity() instanceof Horse) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.hv, values.hh);
                }

                if (event.getEntity() instanceof Villager) {
                    int kbLevel = damager.getItemInHand().getEnchantmentLevel(Enchantment.KNOCKBACK);
                    api.applyKnockBack(damager, event.getEntity(), damager.getLocation(), kbLevel, damager.isSprinting(), false, values.vv, values.vh);
                }


            }
        }
    }


    /**
     * Gapple handling: only when combo mode and combo-on-gapple are both enabled, and only for a
     * golden apple item with durability value 1.
     */
    @EventHandler
    public void on(PlayerItemConsumeEvent event) {
        if (plugin.isComboModeEnable()) {
            if (plugin.isComboModeOnGapple()) {
                if (event.getItem().getType() == Material.GOLDEN_APPLE && event.getItem().getDurability() == 1) {
                    // Eating that apple inside a combo region is cancelled, and the player gets
                    // the deny message with `&` turned into `§` formatting codes and `<player>`
                    // replaced by their name.
                    if (plugin.getComboRegions().contains(api.getPlayerRegion(event.getPlayer().getLocation()))) {
                        event.setCancelled(true);
                        event.getPlayer().sendMessage(plugin.getComboDenyMessage().replaceAll("&", "§").replaceAll("<player>", event.getPlayer().getName()));
                        if (plugin.isDebugMode())
                            System.out.println(event.getPlayer().getName() + " failed to eat gapple inside the combo region.");
                        return;
                    }
                    // With no `PlayerEffect`, the apple is eaten but no combo timer is started.
                    PlayerEffect effect = api.get(event.getPlayer());
                    if (effect != null) {
                        // A prior entry of either kind, region -1 or an older timestamp, is
                        // replaced, and the duration is reset to 30000 first so each apple starts
                        // a full period.
                        if (plugin.getComboMode().get(event.getPlayer()) != null) {
                            plugin.getComboMode().remove(event.getPlayer());
                            effect.setExpireTime(30000);
                        }
                        // The expire field briefly holds an absolute time: with a stored duration
                        // of 30000 and a clock of 1,000,000 ms, the map receives 1,030,000. The
                        // field is then set back to the 30000 duration.
                        effect.setExpireTime(System.currentTimeMillis() + effect.getExpireTime());
                        plugin.getComboMode().put(event.getPlayer(), effect.getExpireTime());
                        effect.setExpireTime(30000);
                        if (plugin.isDebugMode())
                            System.out.println(event.getPlayer().getName() + " has eaten a gapple! Combo mode: " + (plugin.isComboModeEnable() ? "Enabled" : "Disabled"));
                    }
                }
            }
        }
    }

    /**
     * On death, combo state is cleared and the hit-delay cap is put back to the normal delay or 20
     * ticks, so a respawned player does not keep the combo delay.
     */
    @EventHandler
    public void on(PlayerDeathEvent event) {
        PlayerEffect effect = api.get(event.getEntity());
        if (effect != null) {
            if (effect.isInComboMode()) effect.setComboMode(false);
            // Removes the map entry whatever its value, unlike the -1-only removal in the damage
            // handler.
            if (plugin.getComboMode().containsKey(effect.getAffectedPlayer()))
                plugin.getComboMode().remove(effect.getAffectedPlayer());

            if (plugin.isNormalDelayEnable()) {
                if (effect.getAffectedPlayer().getMaximumNoDamageTicks() != plugin.getNormalDelay())
                    effect.getAffectedPlayer().setMaximumNoDamageTicks(plugin.getNormalDelay());
            } else {
                effect.getAffectedPlayer().setMaximumNoDamageTicks(20);
            }
        }
    }

    /**
     * On join a new `PlayerEffect` is created for the player; it is not assigned here, and the
     * other handlers obtain effects through `api.get`.
     */
    @EventHandler
    public void on(PlayerJoinEvent event) {
        new PlayerEffect(event.getPlayer());

        // Starts every joining player on the normal delay, or 20 ticks when no normal delay is
        // enabled.
        if (plugin.isNormalDelayEnable()) {
            event.getPlayer().setMaximumNoDamageTicks(plugin.getNormalDelay());
        } else {
            event.getPlayer().setMaximumNoDamageTicks(20);
        }

        // Compares the joining player's name against a fixed name, ignoring case, and sends that
        // player a chat message.
        if (event.getPlayer().getName().equalsIgnoreCase("SampleDeveloper")) {
            event.getPlayer().sendMessage("§b§lThis server use your KnockBackFixer bro! Version: Premium");
            if (plugin.isDebugMode()) System.out.println("Developer is joined!");
        }
    }

    /**
     * On quit the player's effect is taken out of the static `PlayerEffect.effects` collection,
     * and any combo map entry is dropped.
     */
    @EventHandler
    public void on(PlayerQuitEvent event) {
        PlayerEffect effect = api.get(event.getPlayer());
        if (effect != null) {
            // The `contains` check makes removal a no-op when the effect is not in the collection.
            if (PlayerEffect.effects.contains(effect)) PlayerEffect.effects.remove(effect);
            if (plugin.getComboMode().get(event.getPlayer()) != null)
                plugin.getComboMode().remove(event.getPlayer());
        }
    }
}
