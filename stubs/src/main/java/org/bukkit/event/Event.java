// Stand-in (stubs/) for Bukkit 1.8's Event; the stand-in keeps Cancellable's state here.
package org.bukkit.event;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Event {

    private boolean cancelled;
}
