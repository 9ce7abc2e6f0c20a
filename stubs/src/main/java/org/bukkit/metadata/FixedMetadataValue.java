// Stand-in (stubs/) for Bukkit 1.8's FixedMetadataValue: a value owned by a plug-in.
package org.bukkit.metadata;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

@AllArgsConstructor
public class FixedMetadataValue implements MetadataValue {

    @Getter
    private final JavaPlugin owningPlugin;
    private final Object value;

    @Override
    public Object value() {
        return value;
    }
}
