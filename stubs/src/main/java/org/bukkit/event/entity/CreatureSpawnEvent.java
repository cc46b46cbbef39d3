// Stand-in for the Bukkit API: a creature is about to spawn; it shares EntitySpawnEvent's handlers.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntitySpawnEvent {
    public CreatureSpawnEvent(LivingEntity spawnee) {
        super(spawnee);
    }
}
