// Stand-in for the Bukkit API: a configuration in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(getValues());
    }

    /** Empty when the file is missing. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.isFile()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                // Malformed YAML throws SnakeYAML's YAMLException out of this method; Bukkit
                // catches it, logs it and returns an empty configuration.
                Object data = new Yaml().load(in);
                if (data instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                        config.set(String.valueOf(e.getKey()), e.getValue());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
