/*
 * Acts as the plugin entry point: it sets up configuration, dependency hooks and the managers,
 * then hands them to the rest of the plugin through getters. onEnable runs in a fixed order. First
 * the config files are loaded and missing keys are filled with defaults, then WorldGuard and Vault
 * are hooked. Only if the plugin is still enabled are the enabled worlds read and Messages,
 * ClaimManager, PlayerManager, the listener and the commands created. Later objects read earlier
 * ones through Main's getters, so that order must hold. onDisable saves the claims and the default
 * config.
 */
package me.NorlaLia.Survival;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import me.NorlaLia.Survival.Events.ClaimListener;
import me.NorlaLia.Survival.Util.Messages;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

    private ClaimManager claimManager;
    private PlayerManager playerManager;

    private ConfigManager mainConfig;
    private ConfigManager shopConfig;

    private Messages messages;
    /**
     * Vault economy provider; it stays null until setupEconomy finds a registered provider.
     */
    private Economy econ = null;
    /**
     * Set only when a plugin named WorldGuard is found; the cast assumes that plugin is a
     * WorldGuardPlugin.
     */
    private WorldGuardPlugin worldGuard;

    /**
     * Read from EnabledWorlds in onEnable; it is null until then, and stays null if the plugin
     * disabled itself during startup.
     */
    private List<String> enabledWorlds;

    private Logger log;

    private boolean touchable;

    @Override
    public void onEnable() {
        log = Bukkit.getLogger();

        log.info("[Survival] Survival The Ultimate Claims Plugin!");
        log.info("[Survival] Made BY SampleAuthor!");
        log.info("[Survival] Server Running on SPIGOT:  "+ Bukkit.getBukkitVersion());

        // The main settings go through ConfigManager, separate from the JavaPlugin default config
        // that saveDefaultConfig and saveConfig handle.
        mainConfig = new ConfigManager(this, "MainConfig");
        // The bundled ShopConfig.yml is copied into the data folder when it's absent, before the
        // ConfigManager that reads it is built.
        if(!new File(getDataFolder()+File.separator+"ShopConfig.yml").exists()){
            saveResource("ShopConfig.yml", true);
        }
        shopConfig = new ConfigManager(this, "ShopConfig");
        // saveDefaultConfig copies the jar's config.yml only when none exists; this default config
        // is where Settings stores per-claim settings.
        saveDefaultConfig();
        initCustomConfigs();
        registerHooks();
        // A missing WorldGuard or Vault has disabled the plugin, so nothing more is set up.
        if(!isEnabled())
            return;

        // initCustomConfigs has already set this key to ["world"] if it was absent, so the list
        // comes from the file or from that default.
        enabledWorlds = mainConfig.getConfig().getStringList("EnabledWorlds");

        // Writes the defaults filled in by initCustomConfigs back to disk, so the missing keys
        // appear in the file after the first start.
        mainConfig.saveCustomConfig();

        // Must exist before CommandManager, whose constructor reads getMessages() once.
        messages = new Messages(this);

        claimManager = new ClaimManager(this);
        claimManager.loadClaims();

        // PlayerManager's constructor keeps the object returned by getClaimManager(), so
        // claimManager must be assigned first.
        playerManager = new PlayerManager(this);

        new ClaimListener(this);

        new CommandManager(this);


    }

    public WorldGuardPlugin getWorldGuard(){
        return worldGuard;
    }

    public ConfigManager getShopConfig() {
        return shopConfig;
    }

    public List<String> getEnabledWorlds() {
        return enabledWorlds;
    }

    /**
     * Fills each absent key with a default and leaves keys the user already has untouched.
     * Bukkit's isSet is true only for values actually present, not for configuration defaults. The
     * changes stay in memory until onEnable calls mainConfig.saveCustomConfig.
     */
    public void initCustomConfigs(){
        // A shop config with no "Items" section is replaced by the bundled ShopConfig.yml (replace
        // = true), which is then read again.
        if(shopConfig.getConfig().getConfigurationSection("Items") == null){
            saveResource("ShopConfig.yml", true);
            shopConfig = new ConfigManager(this, "ShopConfig");
        }

       if(!mainConfig.getConfig().isSet("firstColor")){
           mainConfig.getConfig().set("firstColor", "&9");
        }

       if(!mainConfig.getConfig().isSet("EnabledWorlds")){
           mainConfig.getConfig().set("EnabledWorlds", Arrays.asList("world"));
       }

       if(!mainConfig.getConfig().isSet("secondColor")){
            mainConfig.getConfig().set("secondColor", "&b");
        }

       if(!mainConfig.getConfig().isSet("MainPrefix")){
           mainConfig.getConfig().set("MainPrefix", "&9[&bClaim&9]&b");
       }

       if(!mainConfig.getConfig().isSet("UsagePrefix")){
           mainConfig.getConfig().set("UsagePrefix", "&9[&bUsage&9]&b");
       }

       if(!mainConfig.getConfig().isSet("ErrorPrefix")){
           mainConfig.getConfig().set("ErrorPrefix", "&9[&bError&9]&b");
       }

       // The ClaimSize default is the integer 50; it is set inline because checkSet has only
       // String and boolean overloads.
       if(!mainConfig.getConfig().isSet("ClaimSize")){
            mainConfig.getConfig().set("ClaimSize", 50);
        }


        if(!mainConfig.getConfig().isSet("MustBeInClaimMsg")){
            mainConfig.getConfig().set("MustBeInClaimMsg", "You Must Be In The Claim To Do That!");
        }

        if(!mainConfig.getConfig().isSet("MustBeTheClaimOwner")){
            mainConfig.getConfig().set("MustBeTheClaimOwner", "You Must Be Owner Of The Claim To Do That!");
        }

        if(!mainConfig.getConfig().isSet("setSpawnLocation")){
            mainConfig.getConfig().set("setSpawnLocation", "Successfully Sat SpawnLocation!");
        }

        if(!mainConfig.getConfig().isSet("disbandMsg")){
            mainConfig.getConfig().set("disbandMsg", "Successfully Disbanded The Claim!");
        }

        if(!mainConfig.getConfig().isSet("loadingMsg")){
            mainConfig.getConfig().set("loadingMsg", "Loading!!");
        }

        if(!mainConfig.getConfig().isSet("teleportMsg")){
            mainConfig.getConfig().set("teleportMsg", "Teleporting..");
        }

        if(!mainConfig.getConfig().isSet("youCantInviteMorePlayersToTheClaim")){
            mainConfig.getConfig().set("youCantInviteMorePlayersToTheClaim", "You Can't Invite more Players!");
        }

        if(!mainConfig.getConfig().isSet("claimExists")){
            mainConfig.getConfig().set("claimExists", "Claim Already Exists!");
        }

        if(!mainConfig.getConfig().isSet("youCantInviteYourSelf")){
            mainConfig.getConfig().set("youCantInviteYourSelf", "You Cant Invite Your Self!");
        }

        if(!mainConfig.getConfig().isSet("youCantRemoveYourSelf")){
            mainConfig.getConfig().set("youCantRemoveYourSelf", "You Cant Remove Your Self!");
        }

        if(!mainConfig.getConfig().isSet("claimNotFound")){
            mainConfig.getConfig().set("claimNotFound", "Claim Can Not Be Found!");
        }

        if(!mainConfig.getConfig().isSet("isAlreadyInvited")){
            mainConfig.getConfig().set("isAlreadyInvited", "is Already Invited");
        }

        if(!mainConfig.getConfig().isSet("youAlreadyInClaim")){
            mainConfig.getConfig().set("youAlreadyInClaim", "You Are Already In The Claim");
        }

        if(!mainConfig.getConfig().isSet("youDontHaveClaim")){
            mainConfig.getConfig().set("youDontHaveClaim", "You Don't Have A Claim!");
        }

        if(!mainConfig.getConfig().isSet("notInvited")){
            mainConfig.getConfig().set("notInvited", "You Are Not Invited Sadly!");
        }

        if(!mainConfig.getConfig().isSet("isAlreadyMemberInYourClaim")){
            mainConfig.getConfig().set("isAlreadyMemberInYourClaim", "Is Already Member In Your Claim");
        }

        if(!mainConfig.getConfig().isSet("noOverLap")){
            mainConfig.getConfig().set("noOverLap", "You Cant Overlap Other Claim Please Move Further!");
        }

        if(!mainConfig.getConfig().isSet("youCantCreateMoreClaims")){
            mainConfig.getConfig().set("youCantCreateMoreClaims", "You Cant Create More Claims!");
        }

        if(!mainConfig.getConfig().isSet("notMemberInYourClaim")){
            mainConfig.getConfig().set("notMemberInYourClaim", " Isn't Member In Your Claim!");
        }

        if(!mainConfig.getConfig().isSet("noPermissions")){
            mainConfig.getConfig().set("noPermissions", "No Permissions");
        }

        if(!mainConfig.getConfig().isSet("noPlayerFound")){
            mainConfig.getConfig().set("noPlayerFound", "Player Can Not Be Found!");
        }

        if(!mainConfig.getConfig().isSet("claimIsFull")){
            mainConfig.getConfig().set("claimIsFull", "Claim Is Full");
        }

        // checkSet covers the remaining keys: the boolean overload handles touchable and the
        // String overload handles the GUI texts. Dotted paths such as claimGui.setSpawnItem.name
        // create nested sections.
        checkSet("touchable", false);

        checkSet("myClaimsGuiName", "&lMyClaims");


        checkSet("claimGui.setSpawnItem.name", "&lSet Spawn Location");
        checkSet("claimGui.membersItem.name", "&lMembers");
        checkSet("claimGui.flagsItem.name","&lFlags");
        checkSet("claimGui.teleportItem.name", "&lTeleport");
        checkSet("claimGui.disbandItem.name", "&lDisband");
        checkSet("claimGui.member.prefix", "&lMember");
        checkSet("claimGui.owner.prefix", "&lOwner");

    }

    public void setTouchable(boolean touchable){
        this.touchable = touchable;
    }

    public boolean isTouchable() {
        return touchable;
    }

    /**
     * Same rule as the inline checks above: the value is written only when the path holds no
     * explicit value.
     */
    private void checkSet(String path, String value){
        if(!mainConfig.getConfig().isSet(path)){
            mainConfig.getConfig().set(path, value);
        }
    }


    private void checkSet(String path, boolean value){
        if(!mainConfig.getConfig().isSet(path)){
            mainConfig.getConfig().set(path, value);
        }
    }

    /**
     * A missing WorldGuard disables the plugin here, but setupEconomy still runs afterwards;
     * onEnable then checks isEnabled and stops.
     */
    public void registerHooks(){
        Plugin wg = Bukkit.getPluginManager().getPlugin("WorldGuard");
        if(wg != null){
            worldGuard = (WorldGuardPlugin)wg;
        }else{
            System.out.println("-------------------------------------");
            System.out.println("Disabling! Please Download WorldGuard!");
            System.out.println("-------------------------------------");
            getServer().getPluginManager().disablePlugin(this);
        }
        setupEconomy();
    }

    public Economy getEconomy(){
        return econ;
    }

    /**
     * Disables the plugin when Vault is absent or no Economy service is registered with Bukkit's
     * ServicesManager; otherwise econ takes the registered provider. registerHooks does not read
     * the boolean result.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            System.out.println("-------------------------------------");
            System.out.println("[Survival] Disabling! Please Download Vault");
            System.out.println("-------------------------------------");
            getServer().getPluginManager().disablePlugin(this);
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            System.out.println("[Survival] Disabling! Please Download a plugin that works with vault! like Essentials!");
            getServer().getPluginManager().disablePlugin(this);
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public Messages getMessages(){
        return this.messages;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public ConfigManager getMainConfig() {
        return mainConfig;
    }

    @Override
    public void onDisable() {
        // Saves claims through ClaimManager, then saveConfig writes the default config, which
        // holds the entries Settings writes under Claims.<name>.Settings.
        getClaimManager().saveClaims();
        saveConfig();

    }

    public ClaimManager getClaimManager(){
        return this.claimManager;
    }

}
