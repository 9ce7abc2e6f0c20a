// Stand-in (stubs/) for Bukkit 1.8's Enchantment: the one its callers name.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
