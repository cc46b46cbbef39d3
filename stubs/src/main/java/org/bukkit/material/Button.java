// Stand-in for the Bukkit API: the data of a Button block.
package org.bukkit.material;

import org.bukkit.Material;

public class Button extends MaterialData {
    public Button(Material type) {
        super(type);
    }
}
