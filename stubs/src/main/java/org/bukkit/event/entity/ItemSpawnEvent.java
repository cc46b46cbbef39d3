// Stand-in for the Bukkit API: a dropped item is about to spawn; it shares EntitySpawnEvent's handlers.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;

public class ItemSpawnEvent extends EntitySpawnEvent {
    public ItemSpawnEvent(Item spawnee) {
        super(spawnee);
    }
}
