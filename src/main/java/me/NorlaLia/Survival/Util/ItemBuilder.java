/*
 * Builds one ItemStack through chained calls; each call fetches the item's meta, changes it and
 * sets it back, since Bukkit hands out a copy of the meta. build returns the same stack, so calls
 * made after it still change that item.
 */
package me.NorlaLia.Survival.Util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item; names and lore may carry '&' colour codes.
 */
public class ItemBuilder {

    private ItemStack item;

    public ItemBuilder(Material material, int amount) {
        this.item = new ItemStack(material, amount);
    }

    public ItemBuilder withName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(SUtil.color(name));
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder withLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        List<String> colored = new ArrayList<>();
        for (String line : lore) {
            colored.add(SUtil.color(line));
        }
        meta.setLore(colored);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLore(String line) {
        ItemMeta meta = item.getItemMeta();
        // Appends to the lore already there, so addLore after withLore adds below those lines.
        List<String> lore = meta.getLore() == null ? new ArrayList<String>() : meta.getLore();
        lore.add(SUtil.color(line));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder withData(int data) {
        // The data value is stored as durability; values above 32767 wrap in the cast to short.
        item.setDurability((short) data);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}
