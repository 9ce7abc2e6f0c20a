// Stand-in (stubs/) for Bukkit 1.8's BlockBreakEvent.
package org.bukkit.event.block;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's version also carries the experience to drop; this has none.
 */
@Getter
@AllArgsConstructor
public class BlockBreakEvent extends Event {

    private final Block block;
    private final Player player;
}
