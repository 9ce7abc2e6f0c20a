/*
 * Fluent builder for Bukkit item stacks that can start from a Material, a numeric id or an
 * existing stack. The setters only record values and return the builder for chaining. build() then
 * creates a fresh ItemStack and writes the recorded values into its meta in a single pass.
 */
package fr.calvizo.totem.utils;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemBuilder {

    private Material material;
    /**
     * Read by build() only when useMaterial is false.
     */
    private int id;
    // true when built from a Material, false when built from a numeric id
    boolean useMaterial;
    private int amount = 1;
    private short durability;
    private byte data;
    private String name;
    private Color color;
    private List<String> lore = Lists.newArrayList();
    private Map<Enchantment, Integer> enchants = new HashMap<>();
    private ItemFlag flag;
    private boolean unbreakable = false;
    /**
     * Holds the last stack produced; each build() call replaces it with a new one.
     */
    private ItemStack build;

    public ItemBuilder(Material material) {
        this.material = material;
        this.useMaterial = true;
    }

    public ItemBuilder(int id) {
        this.id = id;
        this.useMaterial = false;
    }

    public ItemBuilder amount(int amount) {
        this.amount = amount;
        return this;
    }

    public ItemBuilder addLore(String lore) {
        // A builder made from an item without lore holds no list yet.
        if (this.lore == null) this.lore = Lists.newArrayList();
        this.lore.add(lore);
        return this;
    }

    /**
     * Holds a single flag, so a second call replaces the first instead of adding to it.
     */
    public ItemBuilder addItemFlag(ItemFlag flag) {
        this.flag = flag;
        return this;
    }

    /**
     * The int is narrowed to a short, so values outside -32768..32767 wrap; for example, 40000
     * becomes -25536.
     */
    public ItemBuilder durability(int durability) {
        this.durability = (short) durability;
        return this;
    }

    /**
     * The int is narrowed to a byte, so 300 becomes 44.
     */
    public ItemBuilder data(int data) {
        this.data = (byte) data;
        return this;
    }

    public ItemBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the given list itself, so later addLore calls append to that same list.
     */
    public ItemBuilder lore(List<String> lore) {
        this.lore = lore;
        return this;
    }

    /**
     * Calling again with the same enchantment overwrites its level.
     */
    public ItemBuilder enchant(Enchantment enchant, int level) {
        this.enchants.put(enchant, level);
        return this;
    }

    /**
     * Replaces the whole map and drops enchantments added earlier through enchant(); later
     * enchant() calls put into the given map.
     */
    public ItemBuilder enchants(Map<Enchantment, Integer> enchants) {
        this.enchants = enchants;
        return this;
    }

    public ItemBuilder color(Color color) {
        this.color = color;
        return this;
    }

    public ItemBuilder unbreakable() {
        this.unbreakable = true;
        return this;
    }

    public ItemStack build() {
        if (this.useMaterial) {
            Validate.notNull(this.material, "Material in method build cannot be null");
            this.build = new ItemStack(this.material, this.amount, this.durability, this.data);
        }
        else {
            this.build = new ItemStack(this.id, this.amount, this.durability, this.data);
        }
        ItemMeta meta = this.build.getItemMeta();
        if (this.name != null) {
            meta.setDisplayName(this.name);
        }
        // An empty lore list is skipped, which leaves the stack's lore as it was.
        if ((this.lore != null) && (!this.lore.isEmpty())) {
            meta.setLore(this.lore);
        }
        if (this.enchants != null) {
            for (Enchantment ench : this.enchants.keySet()) {
                int level = this.enchants.get(ench);
                // The true argument lets a level go past the enchantment's normal maximum.
                meta.addEnchant(ench, level, true);
            }
        }
        if (this.color != null) {
            // The meta is cast to LeatherArmorMeta, so color() only fits materials whose meta is
            // of that type.
            LeatherArmorMeta lmeta = (LeatherArmorMeta) meta;
            lmeta.setColor(this.color);
        }
        if (this.unbreakable) {
            meta.spigot().setUnbreakable(true);
        }
        if (this.flag != null) {
            meta.addItemFlags(this.flag);
        }
        this.build.setItemMeta(meta);
        return this.build;
    }

    /**
     * Copies the stack's type, amount, durability, data value, display name, lore and
     * enchantments; item flags, color and unbreakability are not carried over.
     */
    public static ItemBuilder fromItemStack(ItemStack stack) {
        Validate.notNull(stack, "ItemStack in method fromItemStack cannot be null");
        ItemMeta meta = stack.getItemMeta();
        return new ItemBuilder(stack.getType()).amount(stack.getAmount())
                .durability(stack.getDurability())
                .data(stack.getData().getData()).name(meta.getDisplayName()).lore(meta.getLore())
                .enchants(stack.getEnchantments());
    }
}
