// Stand-in for the Bukkit API: a head's meta, naming whose head it is.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();

    boolean setOwner(String owner);

    @Override
    SkullMeta clone();
}
