/*
 * Holds knockback settings for each mob, read from the plugin config, where each mob section has a
 * Velocity and a Height key. The fields stay 0.0 until parseValues runs, and they are copies.
 * Changes to the config after a reload take effect only after parseValues is called again.
 */
package com.ixvenia.knockbackfixer;

import org.bukkit.configuration.file.FileConfiguration;

public class EntityValues
{

    // -- Vars -- //
    private KnockBackFixer plugin;

    // Hostile mobs
    public double zv;
    /**
     * Fields come in pairs, velocity then height for one mob section, and parseValues sets out
     * which config key fills each field.
     */
    public double zh;
    public double skv;
    public double skh;
    public double crv;
    public double crh;
    public double slv;
    public double slh;
    public double spv;
    public double sph;
    public double cvv;
    public double cvh;
    public double giv;
    public double gih;
    public double mav;
    public double mah;
    public double blv;
    public double blh;
    public double wiv;
    public double wih;
    public double zpv;
    public double zph;
    public double silv;
    public double silh;
    // Other mobs
    public double bv;
    /**
     * These pairs cover passive and neutral mobs, read the same way as the hostile ones above.
     */
    public double bh;
    public double pv;
    public double ph;
    public double shv;
    public double shh;
    public double cv;
    public double ch;
    public double chv;
    public double chh;
    public double sqv;
    public double sqh;
    public double wv;
    public double wh;
    public double mcv;
    public double mch;
    public double sgv;
    public double sgh;
    public double ocv;
    public double och;
    public double igv;
    public double igh;
    public double hv;
    public double hh;
    public double vv;
    public double vh;

    // -- Constructor -- //
    public EntityValues(KnockBackFixer main)
    {
        plugin = main;
    }

    // -- Methods -- //
    public void parseValues()
    {
        // getDouble falls back to a configured default, or to 0.0 when there is none, so a missing
        // or misspelled key sets that field to zero.
        FileConfiguration cfg = plugin.getConfig();

        // Paths are case-sensitive and nested as section then key, so "Zombie.Velocity" reads
        // Velocity under Zombie; a value of 0.4 there gives zv = 0.4.
        zv = cfg.getDouble("Zombie.Velocity");
        zh = cfg.getDouble("Zombie.Height");
        skv = cfg.getDouble("Skeleton.Velocity");
        skh = cfg.getDouble("Skeleton.Height");
        crv = cfg.getDouble("Creeper.Velocity");
        crh = cfg.getDouble("Creeper.Height");
        slv = cfg.getDouble("Slime.Velocity");
        slh = cfg.getDouble("Slime.Height");
        spv = cfg.getDouble("Spider.Velocity");
        sph = cfg.getDouble("Spider.Height");
        cvv = cfg.getDouble("CaveSpider.Velocity");
        cvh = cfg.getDouble("CaveSpider.Height");
        giv = cfg.getDouble("Giant.Velocity");
        gih = cfg.getDouble("Giant.Height");
        mav = cfg.getDouble("MagmaCube.Velocity");
        mah = cfg.getDouble("MagmaCube.Height");
        blv = cfg.getDouble("Blaze.Velocity");
        blh = cfg.getDouble("Blaze.Height");
        wiv = cfg.getDouble("Witch.Velocity");
        wih = cfg.getDouble("Witch.Height");
        zpv = cfg.getDouble("ZombiePigman.Velocity");
        zph = cfg.getDouble("ZombiePigman.Height");
        // The section names "SilverFish", "SnowMan" and "MushroomCow" must be spelled exactly as
        // here in the config file.
        silv = cfg.getDouble("SilverFish.Velocity");
        silh = cfg.getDouble("SilverFish.Height");
        // Whole numbers in the YAML, such as 1, are read as 1.0, because getDouble accepts any
        // numeric value.
        bv = cfg.getDouble("Bat.Velocity");
        bh = cfg.getDouble("Bat.Height");
        pv = cfg.getDouble("Pig.Velocity");
        ph = cfg.getDouble("Pig.Height");
        shv = cfg.getDouble("Sheep.Velocity");
        shh = cfg.getDouble("Sheep.Height");
        cv = cfg.getDouble("Cow.Velocity");
        ch = cfg.getDouble("Cow.Height");
        chv = cfg.getDouble("Chicken.Velocity");
        chh = cfg.getDouble("Chicken.Height");
        sqv = cfg.getDouble("Squid.Velocity");
        sqh = cfg.getDouble("Squid.Height");
        wv = cfg.getDouble("Wolf.Velocity");
        wh = cfg.getDouble("Wolf.Height");
        mcv = cfg.getDouble("MushroomCow.Velocity");
        mch = cfg.getDouble("MushroomCow.Height");
        sgv = cfg.getDouble("SnowMan.Velocity");
        sgh = cfg.getDouble("SnowMan.Height");
        ocv = cfg.getDouble("Ocelot.Velocity");
        och = cfg.getDouble("Ocelot.Height");
        igv = cfg.getDouble("IronGolem.Velocity");
        igh = cfg.getDouble("IronGolem.Height");
        hv = cfg.getDouble("Horse.Velocity");
        hh = cfg.getDouble("Horse.Height");
        // Every field is assigned on each call, so a second call replaces all values, including
        // any set directly on the public fields in between.
        vv = cfg.getDouble("Villager.Velocity");
        vh = cfg.getDouble("Villager.Height");
    }
}
