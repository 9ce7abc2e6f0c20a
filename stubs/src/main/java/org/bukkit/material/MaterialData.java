// Stand-in (stubs/) for Bukkit 1.8's MaterialData: a type with its data byte.
package org.bukkit.material;

import lombok.Value;

import org.bukkit.Material;

/**
 * Immutable here, unlike Bukkit's, which has setData.
 */
@Value
public class MaterialData {

    Material itemType;
    byte data;
}
