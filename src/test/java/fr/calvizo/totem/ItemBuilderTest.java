/*
 * Checks that ItemBuilder makes stacks from a Material or a numeric id and can start from an
 * existing stack. Each chained setter must show up in the built stack's type, amount, data or
 * meta, including the leather color and the spigot unbreakable flag.
 */
package fr.calvizo.totem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.calvizo.totem.utils.ItemBuilder;

import java.util.Collections;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.Test;

public class ItemBuilderTest {

    @Test
    public void buildsFromAMaterialOrAnIdAndCopiesAStack() {
        // Every setter is chained on one builder, so each must return it, and all must reach the
        // one meta built at the end.
        ItemStack boots = new ItemBuilder(Material.LEATHER_BOOTS).amount(2).name("Boots").addLore("light")
                .enchant(Enchantment.DURABILITY, 5).color(Color.fromRGB(0xFF0000)).unbreakable().addItemFlag(ItemFlag.HIDE_ENCHANTS).build();
        LeatherArmorMeta meta = (LeatherArmorMeta) boots.getItemMeta();
        assertEquals(Material.LEATHER_BOOTS, boots.getType());
        assertEquals(2, boots.getAmount());
        assertEquals("Boots", meta.getDisplayName());
        assertEquals(Collections.singletonList("light"), meta.getLore());
        assertEquals(Integer.valueOf(5), meta.getEnchants().get(Enchantment.DURABILITY));
        assertEquals(Color.fromRGB(0xFF0000), meta.getColor());
        assertTrue(meta.spigot().isUnbreakable() && meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS));

        // Id 35 must give WOOL, and data 14 must show in the stack's MaterialData.
        ItemStack wool = new ItemBuilder(35).data(14).durability(14).name("Red").build();
        assertEquals(Material.WOOL, wool.getType());
        assertEquals(14, wool.getData().getData());

        // Wool had no lore, so the copy's lore holds just the added line, while its data and name
        // are kept.
        ItemStack copy = ItemBuilder.fromItemStack(wool).addLore("copied").build();
        ItemMeta copied = copy.getItemMeta();
        assertEquals(14, copy.getData().getData());
        assertEquals("Red", copied.getDisplayName());
        assertEquals(Collections.singletonList("copied"), copied.getLore());
    }
}
