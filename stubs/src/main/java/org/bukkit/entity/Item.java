// Stand-in for the Bukkit API: a dropped item lying in the world.
package org.bukkit.entity;

public interface Item extends Entity {
}
