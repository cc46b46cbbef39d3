// Stand-in for the Bukkit API: the state of a Furnace block, holding its inventory.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Furnace extends BlockState, InventoryHolder {
}
