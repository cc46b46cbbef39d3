// Stand-in for the Bukkit API: something that can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
