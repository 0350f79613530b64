// Stand-in for WorldGuard's DefaultFlag: the two flags the plug-in asks about.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag {

    public static final StateFlag PVP = new StateFlag();
    public static final StateFlag INVINCIBILITY = new StateFlag();

    private DefaultFlag() {
    }
}
