// Stand-in for WorldGuard's ApplicableRegionSet: the regions that hold a point.
package com.sk89q.worldguard.protection;

import java.util.Set;

public interface ApplicableRegionSet {
    /** The ids of the regions. */
    Set<String> getRegions();
}
