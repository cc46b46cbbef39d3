/*
 * Translates '&'-style colour codes in a string into Minecraft formatting codes.
 */
package me.NorlaLia.Survival.Util;

import org.bukkit.ChatColor;

public class SUtil {

    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
