// Stand-in (stubs/) for Bukkit 1.8's LeatherArmorMeta: the meta of LEATHER_* armour.
package org.bukkit.inventory.meta;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.Color;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class LeatherArmorMeta extends ItemMeta {

    /**
     * An unset colour reads null here, whereas Bukkit returns the default leather colour.
     */
    private Color color;
}
