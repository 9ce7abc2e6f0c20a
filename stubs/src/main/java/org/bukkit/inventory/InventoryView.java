// Stand-in (stubs/) for Bukkit 1.8's InventoryView: what a player has open.
package org.bukkit.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class InventoryView {

    private final Inventory topInventory;
}
