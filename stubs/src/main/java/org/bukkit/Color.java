// Stand-in (stubs/) for Bukkit 1.8's Color: an RGB value.
package org.bukkit;

import java.io.Serializable;

import lombok.Value;

@Value
public class Color implements Serializable {

    int rgb;

    public static Color fromRGB(int rgb) {
        // Bits above the low 24 are dropped here; Bukkit's fromRGB throws on them.
        return new Color(rgb & 0xFFFFFF);
    }
}
