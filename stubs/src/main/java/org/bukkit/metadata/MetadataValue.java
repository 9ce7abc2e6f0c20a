// Stand-in (stubs/) for Bukkit 1.8's MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public interface MetadataValue {

    Object value();

    JavaPlugin getOwningPlugin();
}
