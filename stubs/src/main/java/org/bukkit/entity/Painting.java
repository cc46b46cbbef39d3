// Stand-in for the Bukkit API: a painting.
package org.bukkit.entity;

public interface Painting extends Hanging {
}
