/*
 * Lets a player edit a totem's reward items in a six-row window. The top row holds cancel buttons,
 * the bottom row holds confirm buttons, and the 36 slots between them hold the rewards.
 * getInventory records which totem the player is editing in configurateTotem, onClick copies the
 * middle slots into that totem on confirm, and onClose forgets the entry.
 */
package fr.calvizo.totem.gui;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.data.Totem;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SelectItemsGui implements Listener {

    /**
     * Maps each player to the totem they are editing, and an entry lives from opening the window
     * until it is closed.
     */
    public static HashMap<Player,Totem> configurateTotem = new HashMap<>();

    public static Inventory getInventory(Player player, Totem totem){
        configurateTotem.remove(player);
        configurateTotem.put(player, totem);
        Inventory inv = Bukkit.createInventory(null, 54, new MessageBuilder(Message.GUI_REWARDS_NAME).replace("%totem%", totem.getName()).getMessage());

        for (int i = 0; i < 9; i++){
            inv.setItem(i, TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-rewards-item-cancel"));
        }

        for (int i = 45; i < 54; i++){
            inv.setItem(i, TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-rewards-item-confirm"));
        }

        // addItem fills the first empty slot, which is slot 9 because the top row is already full,
        // so stored rewards land in the middle area in their stored order.
        if (totem.getRewards() != null){
            for (ItemStack it : totem.getRewards()) {
                inv.addItem(it);
            }
        }

        return inv;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event){
        Player player = (Player) event.getPlayer();
        Totem totem = configurateTotem.get(player);
        if (totem != null){
            configurateTotem.remove(player);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        Player player = (Player) event.getWhoClicked();
        ItemStack itemStack = event.getCurrentItem();
        Totem totem = configurateTotem.get(player);

        // A click outside the window has no item.
        if (totem != null && itemStack != null){

            // The confirm button is recognised by its display name, compared against the
            // configured one while ignoring case.
            if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-rewards-item-confirm").getItemMeta().getDisplayName())){
                Inventory inventory = player.getOpenInventory().getTopInventory();

                List<ItemStack> items = new ArrayList<>();

                // Slots 9 to 44 are the four middle rows, and empty or air slots are skipped.
                for (int i = 9; i<=44; i++){
                    ItemStack it = inventory.getItem(i);
                    if (it != null && it.getType() != Material.AIR) {
                        items.add(it);
                    }
                }

                // An empty middle area leaves the previous rewards as they were instead of
                // clearing them.
                if (items.size() != 0) {
                    totem.setRewards(items.toArray(new ItemStack[items.size()]));
                }

                event.setCancelled(true);
                // Closing fires the close event, and onClose then removes the player's entry.
                player.closeInventory();
                new MessageBuilder(Message.GUI_REWARDS_CONFIRM).replace("%totem%", totem.getName()).sendTo(player);

            } else if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName() && itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-rewards-item-cancel").getItemMeta().getDisplayName())){
                // Cancel closes the window without touching the rewards. Clicks on any other item
                // are not cancelled, so the player can move rewards in and out.
                event.setCancelled(true);
                player.closeInventory();
            }

        }

    }

}
