// Stand-in for the Bukkit API: the state of a BrewingStand block, holding its inventory.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface BrewingStand extends BlockState, InventoryHolder {
}
