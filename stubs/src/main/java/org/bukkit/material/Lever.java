// Stand-in for the Bukkit API: the data of a Lever block.
package org.bukkit.material;

import org.bukkit.Material;

public class Lever extends MaterialData {
    public Lever(Material type) {
        super(type);
    }
}
