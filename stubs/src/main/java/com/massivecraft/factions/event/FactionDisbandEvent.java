// Stand-in (stubs/) for the Factions API's FactionDisbandEvent.
package com.massivecraft.factions.event;

import com.massivecraft.factions.Faction;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.event.Event;

@Getter
@AllArgsConstructor
public class FactionDisbandEvent extends Event {

    private final Faction faction;
}
