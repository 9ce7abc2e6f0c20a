/*
 * Loads messages.yml from the plugin data folder and turns its entries into coloured chat text and
 * GUI items. setup must run before any other method, because get, getMessage and getItem all read
 * the configuration it loads, and save and reload use the file it resolves. getItem supplies the
 * buttons that the GUI classes place in their windows.
 */
package fr.calvizo.totem.configurations;

import fr.calvizo.totem.TotemMain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MessagesConfiguration {

    public FileConfiguration messageConfig;
    public File messageFile;

    public void setup(){
        if (!TotemMain.getInstance().getDataFolder().exists()) {
            TotemMain.getInstance().getDataFolder().mkdir();
        }
        messageFile = new File(TotemMain.getInstance().getDataFolder(), "messages.yml");

        // The bundled default is copied only when no file exists, so edits already made to an
        // existing file are kept.
        if (!messageFile.exists()) {
            TotemMain.getInstance().saveResource("messages.yml", true);
        }
        messageConfig = YamlConfiguration.loadConfiguration(messageFile);
    }

    public FileConfiguration get(){
        return messageConfig;
    }

    public void save(){
        try {
            messageConfig.save(messageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the file from disk and drops any in-memory changes that were not saved.
     */
    public void reload(){
        messageConfig = YamlConfiguration.loadConfiguration(messageFile);
    }

    /**
     * Colour codes are translated first and the prefix is substituted afterwards, so this call
     * does not translate colour codes inside the prefix itself.
     */
    public String getMessage(String msg) {
        return ChatColor.translateAlternateColorCodes('&', get().getString(msg)).replace("%prefix%", TotemMain.prefix);
    }

    @SuppressWarnings("all")
    public ItemStack getItem(String section){
        Material material = Material.getMaterial(get().getString(section + ".Type"));
        int data = get().getInt(section + ".Data");
        int amount = get().getInt(section + ".Amount");
        // The name swaps every & for § no matter what follows it. Lore lines go through
        // translateAlternateColorCodes, which only converts & before a valid code, so "R&D"
        // becomes "R§D" here but stays unchanged in lore.
        String name = get().getString(section + ".Name").replace("&", "§");
        List<String> lores = get().getStringList(section +".Lore");
        // A missing Amount reads as 0, so it falls back to a single item.
        if (amount == 0) amount = 1;



        // The data value is cut to a byte before widening to short, so only values 0 to 127
        // survive as written, e.g. 300 becomes 44.
        ItemStack it = new ItemStack(material, amount, (short) (byte) data);
        ItemMeta itemMeta = it.getItemMeta();
        itemMeta.setDisplayName(name);

        List<String> newLore = new ArrayList<>();

        for (String str : lores){
            newLore.add(ChatColor.translateAlternateColorCodes('&', str));
        }

        itemMeta.setLore(newLore);

        it.setItemMeta(itemMeta);

        return it;

    }



}
