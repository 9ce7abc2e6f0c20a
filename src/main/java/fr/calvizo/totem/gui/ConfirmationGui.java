/*
 * Shows a three-row yes/no window and, on confirm, resets the faction statistics held through
 * SQLConnection. getInventory builds the window from the configured button items. onClick
 * recognises the window by its title and acts on the button that was clicked.
 */
package fr.calvizo.totem.gui;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.sql.SQLConnection;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ConfirmationGui implements Listener {

    public static Inventory getInventory(){
        Inventory inv = Bukkit.createInventory(null, 27, new MessageBuilder(Message.GUI_CONFIRM_NAME).getMessage());
        // The left four columns cancel and the right four confirm; the middle column is neutral.
        int[] cancel = {0,1,2,3, 9,10,11,12, 18,19,20,21};
        int[] confirm = {5,6,7,8, 14, 15, 16, 17, 23, 24, 25, 26};
        int[] neutral = {4, 13, 22};

        for (int i : cancel){
            inv.setItem(i, TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-confirm-item-cancel"));
        }
        for (int i : confirm){
            inv.setItem(i, TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-confirm-item-confirm"));
        }
        for (int i : neutral){
            inv.setItem(i, TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-confirm-item-neutral"));
        }

       return inv;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        ItemStack it = event.getCurrentItem();
        Player player = (Player) event.getWhoClicked();

        // The window is matched by its title alone, ignoring case, and every click inside it is
        // cancelled so no item can be taken out.
        if (event.getInventory().getName().equalsIgnoreCase(new MessageBuilder(Message.GUI_CONFIRM_NAME).getMessage())){
            event.setCancelled(true);
            // A click outside the window has no item and matches neither branch.
            if (TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-confirm-item-cancel").equals(it)){
                player.closeInventory();
            } else if (TotemMain.getInstance().getMessagesConfiguration().getItem("gui.gui-confirm-item-confirm").equals(it)){
                new MessageBuilder(Message.GUI_CONFIRM_CONFIRM).sendTo(player);
                // Statistics are reset while the window is still open, and the window closes
                // afterwards.
                SQLConnection.getFactionSQL().resetStats();
                player.closeInventory();
            }
        }


    }

}
