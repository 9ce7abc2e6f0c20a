// Stand-in (stubs/) for the Factions API's Factions: every faction by tag, case ignored.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

public class Factions {

    private static final Factions instance = new Factions();
    private final Map<String, Faction> factions = new HashMap<>();

    private Factions() {
        for (String zone : new String[]{"Wilderness", "SafeZone", "WarZone"}) getOrCreate(zone);
    }

    public static Factions getInstance() {
        return instance;
    }

    public Faction getByTag(String tag) {
        return factions.get(tag.toLowerCase());
    }

    public Faction getOrCreate(String tag) {
        return factions.computeIfAbsent(tag.toLowerCase(), key -> new Faction(tag));
    }

    public void removeFaction(Faction faction) {
        factions.remove(faction.getTag().toLowerCase());
    }
}
