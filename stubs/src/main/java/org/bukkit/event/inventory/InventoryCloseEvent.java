// Stand-in (stubs/) for Bukkit 1.8's InventoryCloseEvent.
package org.bukkit.event.inventory;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class InventoryCloseEvent extends Event {

    private final Player player;
}
