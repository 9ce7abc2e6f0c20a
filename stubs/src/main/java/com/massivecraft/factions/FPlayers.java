// Stand-in (stubs/) for the Factions API's FPlayers: the faction side of each player.
package com.massivecraft.factions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FPlayers {

    private static final FPlayers instance = new FPlayers();
    private final Map<Player, FPlayer> players = new HashMap<>();

    public static FPlayers getInstance() {
        return instance;
    }

    public FPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player, key -> new FPlayer());
    }

    public Collection<FPlayer> getAllFPlayers() {
        return players.values();
    }
}
