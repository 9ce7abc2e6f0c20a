package fr.calvizo.totem.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Locations as text for totems.yml: "world;x;y;z", the world found again by its name.
 */
public class Utils {

    public static String LocToString(Location location) {
        // Yaw and pitch are not kept. A world name holding ";" would not split back into four
        // parts.
        return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ();
    }

    public static Location StringToLoc(String string) {
        String[] parts = string.split(";");
        // Bukkit.getWorld gives null for a world that is not loaded, so the Location then has no
        // world.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
