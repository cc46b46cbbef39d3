// Stand-in for the Bukkit API: the data of a Lever block.
package org.bukkit.material;

public class Lever extends MaterialData {
}
