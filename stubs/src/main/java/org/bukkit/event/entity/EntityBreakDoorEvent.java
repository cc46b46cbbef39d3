// Stand-in for the Bukkit API: a mob breaks a door; a kind of EntityChangeBlockEvent, as in the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class EntityBreakDoorEvent extends EntityChangeBlockEvent {

    public EntityBreakDoorEvent(LivingEntity entity, Block block) {
        super(entity, block);
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }
}
