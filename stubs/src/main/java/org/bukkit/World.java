// Stand-in (stubs/) for Bukkit 1.8's World: blocks kept by position, all AIR until set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

    @Getter
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Prints only; Bukkit spawns and returns an Item.
        Server.print(name, "dropped " + item + " at " + location);
    }
}
