// Stand-in for the Bukkit API: the state of a Chest block, holding its inventory.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
}
