// Stand-in for the Bukkit API: services that plugins provide to one another.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
