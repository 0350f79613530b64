// Stand-in for WorldGuard's ApplicableRegionSet: the regions that hold one point.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {

    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return regions.iterator();
    }

    /**
     * Among the regions here that set the flag, the highest priority decides and DENY wins a tie; null when none
     * sets it. Membership is not modelled, so the subject is not read.
     */
    public StateFlag.State queryState(Object subject, StateFlag flag) {
        ProtectedRegion decider = null;
        for (ProtectedRegion region : regions) {
            StateFlag.State state = region.getFlag(flag);
            if (state != null && (decider == null || region.getPriority() > decider.getPriority()
                    || region.getPriority() == decider.getPriority() && state == StateFlag.State.DENY)) {
                decider = region;
            }
        }
        return decider == null ? null : decider.getFlag(flag);
    }
}
