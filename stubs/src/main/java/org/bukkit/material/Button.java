// Stand-in for the Bukkit API: the data of a Button block.
package org.bukkit.material;

public class Button extends MaterialData {
}
