/*
 * Keeps the in-memory list of loaded claims and is where claims are created, deleted, loaded from
 * the Claims config section and saved. Lookups by name, location and player walk that list in load
 * order, returning the first match or every match. A new claim is refused when it overlaps any
 * loaded claim.
 */
package me.NorlaLia.Survival;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Logic for all the claim's.
 */
public class ClaimManager {
    
    private Main main;
    
    // Store all the loaded claim's for easy access.
    private List<Claim> loadedClaims;
    
    public ClaimManager(Main main) {
        this.main = main;
        loadedClaims = new ArrayList<>();
    }
    
    /**
     * The argument order differs from the Claim constructor, which takes x, z, bigX, bigZ. The
     * claim is built before the check so overlaps can compare it, and every loaded claim is tested
     * with no early exit.
     */
    public boolean addClaim(String name, Player player, int x, int bigX, int z, int bigZ) {
        Claim claim = new Claim(main, name, x, z, bigX, bigZ);
        boolean overlaps = false;
        for (Claim c : loadedClaims) {
            if (c.overlaps(claim))
                overlaps = true;
        }
        if (!overlaps) {
            // The section is written and saved before reload, because reload reads owner, members
            // and spawn back from it.
            main.getConfig().set("Claims." + name + ".members", Arrays.asList(UUID.randomUUID().toString()));
            main.getConfig().set("Claims." + name + ".owner", player.getUniqueId().toString());
            main.getConfig().set("Claims." + name + ".bigX", bigX);
            main.getConfig().set("Claims." + name + ".bigZ", bigZ);
            main.getConfig().set("Claims." + name + ".X", x);
            main.getConfig().set("Claims." + name + ".Z", z);
            Location spawnLocation = player.getLocation();
            final String sloc = spawnLocation.getWorld().getName() + ","
                    + spawnLocation.getX() + ","
                    + spawnLocation.getY() + ","
                    + spawnLocation.getZ();
            main.getConfig().set("Claims." + name + ".spawnLocation", sloc);
            main.saveConfig();
            claim.reload();
            // Replaces the reloaded spawn with the player's exact location, keeping yaw and pitch,
            // but only when the player stands inside the new bounds.
            claim.setSpawnLocation(spawnLocation);
            loadedClaims.add(claim);
            return true;
        } else {
            // The refused claim wrote its invited list and settings; they go with it.
            main.getConfig().set("Claims." + name, null);
            return false;
        }
    }
    
    public void removeClaim(Claim claim) {
        loadedClaims.remove(claim);
        // Deletes the whole section, invites and settings included, and saves to disk at once.
        main.getConfig().set("Claims." + claim.getName(), null);
        main.saveConfig();
    }
    
    public List<Claim> getByPlayer(Player p) {
        List<Claim> claims = new ArrayList<>();
        for (Claim claim : loadedClaims) {
            // Owners count even when they are not in the member list.
            if (claim.isMember(p) || claim.isOwner(p)) {
                claims.add(claim);
            }
        }
        return claims;
    }
    
    public void loadClaims() {
        FileConfiguration config = main.getConfig();
        ConfigurationSection section = config.getConfigurationSection("Claims");
        if (section != null) {
            for (String name : section.getKeys(false)) {
                // getByName ignores case, so a later key differing only in case is not loaded.
                if (getByName(name) == null) {
                    // Missing bounds read as 0 through getInt.
                    int x = config.getInt("Claims." + name + ".X");
                    int bigX = config.getInt("Claims." + name + ".bigX");
                    int z = config.getInt("Claims." + name + ".Z");
                    int bigZ = config.getInt("Claims." + name + ".bigZ");
                    Claim c = new Claim(main, name, x, z, bigX, bigZ);
                    loadedClaims.add(c);
                }
            }
        }
    }
    
    public Claim getByName(String name) {
        for (Claim claim : loadedClaims) {
            if (claim.getName().equalsIgnoreCase(name)) {
                return claim;
            }
        }
        return null;
    }
    
    public Claim getByLocation(Location location) {
        for (Claim claim : loadedClaims) {
            // Where claims share a location, the one loaded first is returned.
            if (claim.isInThisClaim(location)) {
                return claim;
            }
        }
        return null;
    }
    
    public boolean isClaim(Location location) {
        for (Claim c : loadedClaims) {
            if (c.isInThisClaim(location))
                return true;
        }
        return false;
    }
    
    public ClaimManager saveClaims() {
        // Each save flushes the whole config file, so the file is written once per claim.
        for (Claim c : loadedClaims)
            c.save();
        return this;
    }
}
