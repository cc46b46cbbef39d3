// Stand-in for WorldGuard's RegionManager: the cuboid regions of one world, bounds inclusive.
package com.sk89q.worldguard.protection.managers;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;

public class RegionManager {
    private final Map<String, int[]> regions = new LinkedHashMap<>();

    /** Defines a region from one corner to the other. */
    public void addRegion(String id, Vector a, Vector b) {
        // WorldGuard's RegionManager has no such method; there regions are ProtectedRegion objects
        // of any shape, added with addRegion(ProtectedRegion).
        regions.put(id, new int[] {
            Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()),
            Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ())});
    }

    public ApplicableRegionSet getApplicableRegions(Vector v) {
        final Set<String> found = new HashSet<>();
        for (Map.Entry<String, int[]> e : regions.entrySet()) {
            int[] r = e.getValue();
            if (v.getBlockX() >= r[0] && v.getBlockY() >= r[1] && v.getBlockZ() >= r[2]
                    && v.getBlockX() <= r[3] && v.getBlockY() <= r[4] && v.getBlockZ() <= r[5]) {
                found.add(e.getKey());
            }
        }
        return () -> found;
    }
}
