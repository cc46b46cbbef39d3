/*
 * Binds one YAML file in the plugin's data folder to a configuration read once on construction;
 * edits stay in memory until saveCustomConfig writes them back.
 */
package me.NorlaLia.Survival;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A custom config file, <name>.yml in the plugin's data folder.
 */
public class ConfigManager {

    private File file;
    private FileConfiguration config;

    public ConfigManager(Main main, String name){
        file = new File(main.getDataFolder(), name + ".yml");
        // A missing file gives an empty configuration, not an exception.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig(){
        return config;
    }

    public void saveCustomConfig(){
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
