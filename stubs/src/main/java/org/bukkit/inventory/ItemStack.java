// Stand-in (stubs/) for Bukkit 1.8's ItemStack. Serializable here, so that the stand-in's
// BukkitObjectOutputStream can write it with plain Java serialization.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.material.MaterialData;

@Getter
@EqualsAndHashCode
public class ItemStack implements Cloneable, Serializable {

    /**
     * Type, amount, durability and data are fixed here, while Bukkit's ItemStack lets them change.
     */
    private final Material type;
    private final int amount;
    private final short durability;
    private final byte data;
    @Getter(lombok.AccessLevel.NONE)
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this(type, amount, damage, (byte) 0);
    }

    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
        // A null data throws here on unboxing, whereas Bukkit accepts null and leaves the data
        // unset.
        this.data = data;
    }

    public ItemStack(int type, int amount, short damage, Byte data) {
        this(Material.getMaterial(type), amount, damage, data);
    }

    public MaterialData getData() {
        return new MaterialData(type, data);
    }

    /** A copy, as in Bukkit: changes count once given back to setItemMeta. AIR has none. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        if (meta != null) return meta.clone();
        return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        // Always true here; Bukkit returns false when the meta does not suit the item type.
        return true;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? new HashMap<>() : meta.getEnchants();
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            stack.meta = meta == null ? null : meta.clone();
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
    }
}
