// Stand-in (stubs/) for Bukkit 1.8's GameMode.
package org.bukkit;

public enum GameMode {
    /**
     * Only these two modes exist here; Bukkit 1.8 also has ADVENTURE and SPECTATOR.
     */
    SURVIVAL, CREATIVE
}
