/*
 * Holds one claimed rectangle, given by x and z bounds, together with its owner, members, invited
 * players and spawn point, all mirrored under the config path Claims.<name>. The constructor and
 * reload read that section. save, setName and the private saveToConfig write it back, then save
 * the claim's Settings through the panel. Member, invite and spawn changes stay in memory until
 * one of those writes runs. The bounds are fixed at construction and are used by overlaps for
 * placement and by isInThisClaim for location lookups.
 */
package me.NorlaLia.Survival;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Logic for the claim.
 */
public class Claim {

    // Used to access the config
    private Main main;
    
    // Invited players on the claim
    private List<UUID> invited;

    // players in the claim
    private List<UUID> memberUUID;
    
    // The claim owner
    private UUID owner;

    // Name of the claim
    private String name;
    
    // Claim owner name (can also be acquired from "owner" var)
    private String ownerName;

    // Max x
    private int bigX;

    // Max z
    private int bigZ;

    // Min x
    private int x;

    // Min z
    private int z;
    
    // spawn location of the claim
    private Location spawnLocation;

    // Claim's inventory / panel
    private ClaimPanel controlPanel;

    /**
     * Arguments are min x, min z, max x, max z. Owner, owner name and spawn are read only when a
     * spawnLocation entry exists; otherwise they stay null until reload fills them, so isOwner,
     * toString and saving need that first. The panel is built last because its constructor reads
     * this claim's name and creates the Settings from it.
     */
    public Claim(Main main, String name, int x, int z, int biggerX, int biggerZ) {
        this.main = main;
        this.x = x;
        this.z = z;
        this.bigX = biggerX;
        this.bigZ = biggerZ;
        this.name = name;
        memberUUID = new ArrayList<>();
        FileConfiguration config = main.getConfig();
        if (config.getString("Claims." + name + ".spawnLocation") != null) {
            String[] parts = config.getString("Claims." + name + ".spawnLocation").split(",");
            // The stored value is "world,x,y,z", the format saveToConfig writes, so yaw and pitch
            // are left at zero in the rebuilt location.
            spawnLocation = new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
            owner = UUID.fromString(config.getString("Claims." + name + ".owner"));
            for (String uuid : config.getStringList("Claims." + name + ".members")) {
                UUID u = UUID.fromString(uuid);
                OfflinePlayer p = Bukkit.getOfflinePlayer(u);
                String n = p.getName();
                // Only UUIDs whose name the server knows, and whose name is not the literal text
                // "null", become members; the rest are skipped.
                if (n != null) {
                    if (!n.equals("null")) {
                        memberUUID.add(u);
                    }
                }
            }
            ownerName = Bukkit.getOfflinePlayer(owner).getName();
        }
        
        invited = new ArrayList<>();
        
        // A missing invited list is seeded with one empty string, which the loop below skips; the
        // seed only goes into the in-memory config, as nothing is saved to disk here.
        if (!config.isSet("Claims." + name + ".invited"))
            config.set("Claims." + name + ".invited", Arrays.asList(""));
        
        for (String uuid : main.getConfig().getStringList("Claims." + name + ".invited")) {
            if (!uuid.equals("")) {
                UUID u = UUID.fromString(uuid);
                if (Bukkit.getOfflinePlayer(u).getName() != null) {
                    invited.add(u);
                }
            }
        }
        controlPanel = new ClaimPanel(main, this);
    }
    
    public boolean isInvited(Player player) {
        return invited.contains(player.getUniqueId());
    }
    
    public void invite(Player player) {
        // Adds without a duplicate check, and only in memory until a save.
        invited.add(player.getUniqueId());
    }

    public ClaimPanel getControlPanel() {
        return controlPanel;
    }
    
    /**
     * x + width is bigX, so the test reduces to x < other.bigX, bigX > other.x, z < other.bigZ and
     * bigZ > other.z. The comparisons are strict: for x spans 0..10 and 10..20 the test 10 > 10 is
     * false, so claims that only share an edge do not overlap.
     */
    public boolean overlaps(Claim other) {
        int width = bigX - x;
        int length = bigZ - z;
        int otherWidth = other.bigX - other.x;
        int otherLength = other.bigZ - other.z;
        return (x < (other.getX() + otherWidth)) && ((x + width) > other.getX())
                && (z < (other.getZ() + otherLength)) && ((z + length) > other.getZ());
    }

    public String getOwnerName() {
        return ownerName;
    }
    
    public boolean isOwner(Player player) {
        return owner.equals(player.getUniqueId());
    }
    
    public boolean setSpawnLocation(Location spawnLocation) {
        // A spawn outside the bounds is refused and the old one kept.
        if (isInThisClaim(spawnLocation)) {
            this.spawnLocation = spawnLocation;
            return true;
        }
        return false;
    }
    
    /**
     * Rereads spawn, owner, owner name, members and invites from the config, clearing the
     * in-memory lists first, then saves the Settings. The spawnLocation and owner entries must
     * exist, as they are parsed directly. Returns this for chaining.
     */
    public Claim reload() {
        String[] parts = main.getConfig().getString("Claims." + name + ".spawnLocation").split(",");
        spawnLocation = new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
        owner = UUID.fromString(main.getConfig().getString("Claims." + name + ".owner"));
        ownerName = Bukkit.getOfflinePlayer(owner).getName();
        memberUUID.clear();
        for (String uuid : main.getConfig().getStringList("Claims." + name + ".members")) {
            UUID u = UUID.fromString(uuid);
            OfflinePlayer p = Bukkit.getOfflinePlayer(u);
            String n = p.getName();
            if (n != null) {
                if (!n.equals("null")) {
                    memberUUID.add(u);
                }
            }
        }
        invited.clear();
        for (String uuid : main.getConfig().getStringList("Claims." + name + ".invited")) {
            if (!uuid.equals("")) {
                if (Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName() != null)
                    invited.add(UUID.fromString(uuid));
            }
        }
        controlPanel.getSettings().save();
        return this;
    }

    @Override
    public String toString() {
        return "Claim: "
                + name + ","
                + "Claim Owner: "
                + ownerName + ","
                + "MemberCount: "
                + getMembersUUID().size() + ","
                + "Owner: "
                + ownerName + ","
                + "OwnerUUID:"
                + owner.toString() + ","
                + "membersUUID: "
                + getMembersUUID().toString() + ","
                + "spawnLocation: "
                + spawnLocation.toString();
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    /**
     * Returns the live list, so callers' changes act on the claim and are written at the next
     * save.
     */
    public List<UUID> getMembersUUID() {
        return memberUUID;
    }
    
    public int getBigX() {
        return bigX;
    }

    public int getBigZ() {
        return bigZ;
    }
    
    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public UUID getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Both bounds are inclusive, and only x and z are compared, so height and world play no part.
     * With x from 0 to 10, a location at 10.0 is inside and one at 10.5 is outside.
     */
    public boolean isInThisClaim(Location location) {
        return location.getX() >= x && (location.getZ() >= z) && (location.getX() <= bigX) && (location.getZ() <= bigZ);
    }
    
    public boolean addMember(Player player) {
        UUID u = player.getUniqueId();
        if (!memberUUID.contains(u)) {
            memberUUID.add(u);
            return true;
        }
        return false;
    }
    
    public boolean isMember(Player player) {
        UUID u = player.getUniqueId();
        return memberUUID.contains(u);
    }
    
    public boolean removeMember(Player player) {
        UUID u = player.getUniqueId();
        if (memberUUID.contains(u)) {
            // u is a UUID, so List.remove(Object) runs and removes by equality, not by index.
            memberUUID.remove(u);
            return true;
        }
        return false;
    }
    
    /**
     * If getString finds nothing at the new name's path, the old section is deleted first, so the
     * claim moves to the new key and true is returned. Otherwise it is written over that path and
     * false is returned. Either way this.name becomes the new name.
     */
    public boolean setName(String name) {
        if (main.getConfig().getString("Claims." + name) == null) {
            main.getConfig().set("Claims." + this.name, null);
            saveToConfig(name);
            return true;
        }
        saveToConfig(name);
        return false;
    }
    
    /**
     * Writes every field under Claims.<name>, flushes the config to disk, then saves the Settings;
     * spawnLocation and owner must be set.
     */
    private void saveToConfig(String name) {
        this.name = name;
        // The lists are written as they are, so a removed member or a used invite stays gone.
        List<String> list = new ArrayList<>();
        memberUUID.forEach(uuid -> {
            list.add(uuid.toString());
        });
        main.getConfig().set("Claims." + name + ".members", list);
        List<String> invitedList = new ArrayList<>();
        invited.forEach(uuid -> {
            invitedList.add(uuid.toString());
        });
        main.getConfig().set("Claims." + name + ".invited", invitedList);
        final String sloc = spawnLocation.getWorld().getName() + ","
                + spawnLocation.getX() + ","
                + spawnLocation.getY() + ","
                + spawnLocation.getZ();
        main.getConfig().set("Claims." + name + ".spawnLocation", sloc);
        main.getConfig().set("Claims." + name + ".owner", getOwner().toString());
        main.getConfig().set("Claims." + name + ".bigX", bigX);
        main.getConfig().set("Claims." + name + ".bigZ", bigZ);
        main.getConfig().set("Claims." + name + ".X", x);
        main.getConfig().set("Claims." + name + ".Z", z);
        main.saveConfig();
        controlPanel.getSettings().save();
    }
    
    public void removeInvite(Player p) {
        invited.remove(p.getUniqueId());
    }
    
    /**
     * Saves under the current name through setName; the boolean it returns is ignored.
     */
    public Claim save() {
        setName(name);
        return this;
    }
}
