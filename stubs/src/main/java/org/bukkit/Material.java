// Stand-in for the Bukkit API: the block and item types the plugin, its shop and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, STONE, SAND, GRAVEL, SOUL_SAND, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA,
    STONE_BUTTON, WOOD_BUTTON, LEVER, STONE_PLATE, WOOD_PLATE,
    CHEST, FURNACE, DISPENSER, BREWING_STAND, HOPPER, BED_BLOCK, WOODEN_DOOR,
    BED, BARRIER, BRICK, SKULL_ITEM, ENDER_PEARL, IRON_BARDING, MONSTER_EGG, ENCHANTED_BOOK,
    DIAMOND, IRON_INGOT, WOOL, BEDROCK;

    /** The constant of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
