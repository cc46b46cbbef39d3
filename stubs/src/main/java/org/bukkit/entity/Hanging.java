// Stand-in for the Bukkit API: an entity hung on a block face.
package org.bukkit.entity;

public interface Hanging extends Entity {
}
