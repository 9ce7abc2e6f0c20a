// Stand-in (stubs/) for Bukkit 1.8's FileConfiguration: a configuration with defaults, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    private ConfigurationSection defaults;

    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public void setDefaults(ConfigurationSection defaults) {
        this.defaults = defaults;
    }

    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public Options options() {
        return new Options();
    }

    /** Only plugins that save their config.yml see copyDefaults; the plug-in never does, so it is kept and not used. */
    public class Options {

        public Options copyDefaults(boolean value) {
            return this;
        }
    }

    public abstract void save(File file) throws IOException;
}
