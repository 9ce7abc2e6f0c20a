// Stand-in (stubs/) for the Factions API's FPlayer: a player starts in the Wilderness.
package com.massivecraft.factions;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FPlayer {

    private Faction faction = Factions.getInstance().getByTag("Wilderness");
}
