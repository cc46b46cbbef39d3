// Stand-in for the Bukkit API: the data of a PressurePlate block.
package org.bukkit.material;

public class PressurePlate extends MaterialData {
}
