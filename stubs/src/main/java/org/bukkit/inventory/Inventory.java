// Stand-in (stubs/) for Bukkit 1.8's Inventory: slots of items under a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.Server;

public class Inventory {

    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    /** The title, as in 1.8. */
    public String getName() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null ? null : item.clone();
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null || contents[slot].getType() == Material.AIR) return slot;
        }
        return -1;
    }

    /** Lays each item in the first empty slot; returns those that found none, by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        // Never merges into like stacks or splits by stack size, as Bukkit does.
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) left.put(i, items[i]);
            else setItem(slot, items[i]);
        }
        return left;
    }

    public void print(String viewer) {
        Server.print(viewer, "inventory \"" + title + "\"");
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) Server.print(viewer, "  " + slot + ": " + contents[slot]);
        }
    }
}
