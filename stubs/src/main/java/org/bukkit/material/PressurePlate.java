// Stand-in for the Bukkit API: the data of a PressurePlate block.
package org.bukkit.material;

import org.bukkit.Material;

public class PressurePlate extends MaterialData {
    public PressurePlate(Material type) {
        super(type);
    }
}
