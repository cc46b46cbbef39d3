// Stand-in for the Bukkit API: the state of a Dispenser block, holding its inventory.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Dispenser extends BlockState, InventoryHolder {
}
