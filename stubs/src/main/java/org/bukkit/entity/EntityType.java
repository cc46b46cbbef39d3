// Stand-in for the Bukkit API: the kinds of entity the plugin and the stand-in server name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ARMOR_STAND, ITEM_FRAME, PAINTING, MINECART_CHEST, EGG, ZOMBIE, ENDERMAN, ENDER_DRAGON, COW, PIG, DROPPED_ITEM, ARROW;
}
