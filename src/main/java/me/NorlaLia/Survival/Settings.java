/*
 * Holds one claim's lock and mob-spawn flags, loaded from and saved to the plugin's default config
 * under Claims.<claim name>.Settings, plus a teleport flag kept only in memory.
 */
package me.NorlaLia.Survival;

/**
 * A class that manages settings
 */
public class Settings{

    private Claim claim;
    private Main main;

    private boolean allowMobSpawn;
    private boolean locked;
    private boolean allowTeleport;

    public Settings(Main main, Claim claim){
        this.main = main;
        this.claim = claim;
        // With no Settings section yet, the defaults (unlocked, mob spawning allowed) are written
        // to the in-memory config; they reach disk only through save() or another saveConfig call.
        // When a section exists, a missing key reads as false.
        if(main.getConfig().get("Claims."+claim.getName()+".Settings") == null){
            main.getConfig().set("Claims."+claim.getName()+".Settings.lock", false);
            main.getConfig().set("Claims."+claim.getName()+".Settings.allowMobSpawn", true);
            locked = false;
            allowMobSpawn = true;
        }else{
            locked = main.getConfig().getBoolean("Claims."+claim.getName()+".Settings.lock");
            allowMobSpawn = main.getConfig().getBoolean("Claims."+claim.getName()+".Settings.allowMobSpawn");
        }
        allowTeleport = true;
    }

    /**
     * The setters change only the fields; save() must be called to persist lock and allowMobSpawn.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setAllowMobSpawn(boolean allowMobSpawn) {
        this.allowMobSpawn = allowMobSpawn;
    }

    public boolean isLocked() {
        return locked;
    }
    public void setAllowTeleport(boolean allowTeleport){
        this.allowTeleport = allowTeleport;
    }
    public boolean isAllowedToSpawnMobs(){
        return allowMobSpawn;
    }

    public void save(){
        main.getConfig().set("Claims."+claim.getName()+".Settings.lock", locked);
        main.getConfig().set("Claims."+claim.getName()+".Settings.allowMobSpawn", allowMobSpawn);
        main.saveConfig();
    }

    public boolean allowTeleport(){
        return allowTeleport;
    }
}
