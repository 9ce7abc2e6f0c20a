// Stand-in (stubs/) for Bukkit 1.8's Player: location, game mode, permissions and inventories.
package org.bukkit.entity;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    private final boolean op;
    private Location location;
    @Getter
    @Setter
    private GameMode gameMode = GameMode.SURVIVAL;
    /** 36 slots; slot 0 is the one held in hand. */
    @Getter
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    public Player(String name, boolean op, Location location) {
        super(name);
        this.op = op;
        this.location = location;
    }

    /** An op holds every permission, anyone else those whose plugin.yml default is true. */
    public boolean hasPermission(String permission) {
        return op || Bukkit.getServer().hasDefaultPermission(permission);
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Returns nothing and fires no PlayerTeleportEvent, unlike Bukkit's teleport.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public InventoryView getOpenInventory() {
        return new InventoryView(openInventory == null ? inventory : openInventory);
    }

    /**
     * Bukkit fires an open event and closes any previous window first; here the old one is dropped
     * without an InventoryCloseEvent.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        inventory.print(getName());
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        openInventory = null;
    }
}
