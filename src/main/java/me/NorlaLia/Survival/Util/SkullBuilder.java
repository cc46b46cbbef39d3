/*
 * Turns an ItemBuilder's item into a skull with the given owner, built once; build() returns that
 * same stack every call.
 */
package me.NorlaLia.Survival.Util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullBuilder {
    ItemStack built;

    public SkullBuilder(ItemBuilder b, String owner) {
        b.withData(3);
        ItemStack item = b.build();
        // The type is changed before getItemMeta, so the returned meta is a SkullMeta and the cast
        // below holds.
        item.setType(Material.SKULL_ITEM);
        ItemMeta meta = item.getItemMeta();
        SkullMeta skullMeta = (SkullMeta) meta;
        skullMeta.setOwner(owner);
        item.setItemMeta(skullMeta);
        this.built = item;
    }

    public ItemStack build() {
        return this.built;
    }
}
