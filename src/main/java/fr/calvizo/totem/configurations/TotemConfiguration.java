/*
 * Keeps totem definitions in totems.yml under a top-level totems section, with one subsection per
 * totem name. setup creates the file and the section when they are missing and must run first.
 * loadTotems then turns each subsection into a Totem in the shared Totem.totems list, and
 * saveTotems writes that list back and saves the file. Locations are stored through the Utils
 * string conversion, rewards through Base64 serialization, and the block type as a numeric
 * material id.
 */
package fr.calvizo.totem.configurations;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.data.Totem;
import fr.calvizo.totem.utils.Base64Serialization;
import fr.calvizo.totem.utils.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class TotemConfiguration {

    public FileConfiguration totemConfig;
    public File totemFile;


    public void setup(){
        if (!TotemMain.getInstance().getDataFolder().exists()) {
            TotemMain.getInstance().getDataFolder().mkdir();
        }
        totemFile = new File(TotemMain.getInstance().getDataFolder(), "totems.yml");

        // Starts from an empty file, and the totems section is added below.
        if (!totemFile.exists()) {
            try {
                totemFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        totemConfig = YamlConfiguration.loadConfiguration(totemFile);

        // Making sure the section exists lets loadTotems call getKeys on it without getting a null
        // section.
        if (!totemConfig.contains("totems")){
            totemConfig.createSection("totems");
        }

    }

    public FileConfiguration get(){
        return totemConfig;
    }

    public void save(){
        try {
            totemConfig.save(totemFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload(){
        totemConfig = YamlConfiguration.loadConfiguration(totemFile);
    }

    public void loadTotems(){
        // getKeys(false) returns only direct children, so each key is one totem name.
        for (String str : get().getConfigurationSection("totems").getKeys(false)){
            Location location = null;
            // The same fallback used by Totem for its default type.
            int materialID = Material.DIAMOND_BLOCK.getId();
            ItemStack[] items = null;

            // A missing size or rewardsAmount reads as 0, not as the Totem defaults of 5 and 2.
            int size = get().getInt("totems." + str + ".size");
            int rewardsAmount = get().getInt("totems." + str + ".rewardsAmount");
            if (get().contains("totems." + str + ".location")){
                // Without a location key the totem stays unplaced, and isSetup reports false for
                // it.
                location = Utils.StringToLoc(get().getString("totems." + str + ".location"));
            }
            if (get().contains("totems." + str + ".materialID")){
                materialID = get().getInt("totems." + str + ".materialID");
            }

            if (get().contains("totems." + str + ".rewards")){
                try {
                    items = Base64Serialization.itemStackArrayFromBase64(get().getString("totems." + str + ".rewards"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Each key appends a new Totem, and the list is not cleared first.
            Totem.totems.add(new Totem(str, location, size, Material.getMaterial(materialID), items, rewardsAmount));

        }
    }

    public void saveTotems(){

        for (Totem totem : Totem.totems){
            // A null location or null rewards skips that key, so any value already stored in the
            // file is left as it was.
            if (totem.getLocation() != null){
                get().set("totems." + totem.getName() + ".location", Utils.LocToString(totem.getLocation()));
            }
            if (totem.getRewards() != null){
                get().set("totems." + totem.getName() + ".rewards", Base64Serialization.itemStackArrayToBase64(totem.getRewards()));
            }
            get().set("totems." + totem.getName() + ".materialID", totem.getType().getId());
            get().set("totems." + totem.getName() + ".rewardsAmount", totem.getRewardsAmount());
            get().set("totems." + totem.getName() + ".size", totem.getSize());

        }
        // Writes to disk once after all totems are set; IO errors during the save are printed.
        save();
    }

}
