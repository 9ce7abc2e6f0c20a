/*
 * Holds one totem, a vertical column of blocks above a base location tagged with the totem's name,
 * together with its reward items, plus a static registry of all totems. launch runs a
 * once-per-second countdown on the server scheduler and builds the column when it ends. forceStop
 * cancels the countdown and clears the column, while finish records the winning faction's win and
 * hands out rewards. Both forceStop and finish reset the in-game flag, remaining-block count and
 * last breaker, so the totem can be launched again.
 */
package fr.calvizo.totem.data;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.sql.SQLConnection;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

@SuppressWarnings("Duplicates")
public class Totem {

    /**
     * Every loaded totem, and getTotemByName searches it in list order.
     */
    public static List<Totem> totems = new ArrayList<>();

    private String name;
    private Location location;
    private int size = 5;
    /**
     * The default block type when a totem is made from a name only.
     */
    private Material type = Material.DIAMOND_BLOCK;
    private ItemStack[] rewards;
    private int rewardsamount = 2;
    private boolean isInGame = false;
    /**
     * Overwritten from the timebeforebegin setting on launch, forceStop and finish.
     */
    private int timer = 11;
    /**
     * Set to size when the column is built; no method in this class decrements it.
     */
    private int blocksRemaining;
    private Faction breaker;

    /**
     * Scheduler id of the countdown task, needed to cancel it, and set back to 0 on reset.
     */
    public int launchTask = 0;

    public Totem(String name){
        this.name = name;
    }

    public Totem(String name, Location location, int size, Material type, ItemStack[] rewards, int rewardsamount){
        this.name = name;
        this.location = location;
        this.size = size;
        this.type = type;
        this.rewards = rewards;
        this.rewardsamount = rewardsamount;
    }

    public int getBlocksRemaining() {
        return blocksRemaining;
    }

    public void setBlocksRemaining(int blocksRemaining) {
        this.blocksRemaining = blocksRemaining;
    }

    public boolean isLaunched(){
        return isInGame;
    }

    public void setLocation(Location location){
        this.location = location;
    }

    public void setSize(int size){
        this.size = size;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public void setRewards(ItemStack[] rewards) {
        this.rewards = rewards;
    }

    public void setRewardsAmount(int rewardsamount){
        this.rewardsamount = rewardsamount;
    }

    public int getRewardsAmount(){
        return rewardsamount;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public int getSize() {
        return size;
    }

    public Material getType() {
        return type;
    }

    public ItemStack[] getRewards() {
        return rewards;
    }

    /**
     * A totem needs both a location and a block type before its column can be placed.
     */
    public boolean isSetup(){
        return location != null && type != null ;
    }

    public Faction getLastBreaker() {
        return breaker;
    }

    public void setLastBreaker(Faction breaker) {
        this.breaker = breaker;
    }

    /**
     * The match ignores case and returns the first hit in list order, or null when no totem
     * matches.
     */
    public static Totem getTotemByName(String name){
        for (Totem totem : totems){
            if (totem.getName().equalsIgnoreCase(name)){
                return totem;
            }
        }
        return null;
    }

    public void launch(){
        timer = TotemMain.getInstance().getConfig().getInt("timebeforebegin");
        isInGame = true;

       // Runs on the main thread every 20 ticks, about once a second, with the first run after 20
       // ticks. With timebeforebegin 10 it broadcasts 9 down to 1, then on the tenth run builds
       // the column and cancels itself.
       launchTask = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(TotemMain.getInstance(), () -> {
            timer--;
            if (timer > 0){
                Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_TIMER).replace("%totem%", getName()).replace("%timer%",timer+"").getMessage());
            } else {
                Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_TIMER_FINISH).replace("%totem%", getName()).getMessage());
                // Set before fillBlocks so the count is ready once the blocks appear.
                blocksRemaining = size;
                fillBlocks();
                Bukkit.getScheduler().cancelTask(launchTask);

            }
        }, 20L, 20L);
    }

    public void fillBlocks(){
        // Location.add changes the object it is called on, so the clone keeps the stored base
        // location unchanged.
        Location loc = this.location.clone();
        // Blocks start one above the base, so size 5 at y 64 fills y 65 to 69.
        for (int i = 0; i < this.size; i++){
            loc.add(0, 1 , 0).getBlock().setType(this.getType());
            // The metadata value is the totem name, so each block can be traced back to its totem.
            loc.getBlock().setMetadata("TotemMain", new FixedMetadataValue(TotemMain.getInstance(), this.getName()));
        }
    }

    public void fillAir(Material material){
        Location loc = this.location.clone();
        for (int i = 0; i < this.size; i++){
            loc.add(0, 1 , 0).getBlock().setType(material);
            // Walks the same column and removes the tag that fillBlocks set.
            loc.getBlock().removeMetadata("TotemMain", TotemMain.getInstance());
        }
    }

    public void forceStop(){
        timer = TotemMain.getInstance().getConfig().getInt("timebeforebegin");
        isInGame = false;
        breaker = null;
        blocksRemaining = size;
        Bukkit.getScheduler().cancelTask(launchTask);
        launchTask = 0;
        fillAir(Material.AIR);
    }

    /**
     * Unlike forceStop, this neither cancels launchTask nor changes the column blocks.
     */
    public void finish(Player winner){
        Faction faction = FPlayers.getInstance().getByPlayer(winner).getFaction();

        // A win is counted only when SQL is enabled and the faction is a real one, not wilderness,
        // safe zone or war zone.
        if (TotemMain.getInstance().sqlIsEnabled() && (!faction.isWilderness() && !faction.isSafeZone() && !faction.isWarZone())){
            if (!SQLConnection.getFactionSQL().hasAccount(faction.getTag())){
                SQLConnection.getFactionSQL().createAccount(faction.getTag());
            } else {
                SQLConnection.getFactionSQL().setTotemsWins(faction.getTag(), (SQLConnection.getFactionSQL().getTotemsWins(faction.getTag()) + 1));
            }
        }

        timer = TotemMain.getInstance().getConfig().getInt("timebeforebegin");
        isInGame = false;
        breaker = null;
        blocksRemaining = size;
        launchTask = 0;
        Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_WIN).replace("%faction%", faction.getTag()).replace("%player%", winner.getName()).getMessage());

       if (rewards != null) {
           // Each pick is independent, so the same reward can be given more than once. When the
           // inventory is full, the item is dropped at the winner's location.
           for (int i = 0; i< rewardsamount; i++){
               Random random = new Random();
               ItemStack it = rewards[random.nextInt(rewards.length)];
               if (winner.getInventory().firstEmpty() == -1){
                   winner.getWorld().dropItemNaturally(winner.getLocation(), it);
               } else {
                   winner.getInventory().addItem(it);
               }
           }

       }

    }



}
