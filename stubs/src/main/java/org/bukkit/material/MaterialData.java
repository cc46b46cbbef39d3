// Stand-in for the Bukkit API: the data of a block state; its subclasses tell the kind of block.
package org.bukkit.material;

public class MaterialData {
}
