// Stand-in (stubs/) for the Factions API's Faction: a tag; Wilderness, SafeZone and WarZone are the zones.
package com.massivecraft.factions;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class Faction {

    @Getter
    private final String tag;

    public boolean isWilderness() {
        return tag.equals("Wilderness");
    }

    public boolean isSafeZone() {
        return tag.equals("SafeZone");
    }

    public boolean isWarZone() {
        return tag.equals("WarZone");
    }
}
