/*
 * Builds chat text from raw strings or from a Message key in the messages configuration, then lets
 * callers fill placeholders and send it. A single-string entry gets its & color codes translated
 * at construction and is edited through replace(). A list entry stays uncolored, is edited through
 * replaceList(), and is colored line by line only when sent. In both forms %prefix% is replaced
 * with TotemMain.prefix.
 */
package fr.calvizo.totem.utils;

import fr.calvizo.totem.TotemMain;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageBuilder {

    private String message;
    private List<String> messages;

    public MessageBuilder(String message) {
        this.message = message;
    }

    public MessageBuilder(List<String> messages) {
        this.messages = messages;
    }

    public MessageBuilder(Message message) {

        // The raw value decides the form: a String fills message and a List fills messages, while
        // any other value leaves both null, so sendTo then sends nothing.
        Object o = TotemMain.getInstance().getMessagesConfiguration().get().get(message.getPath());

        if (o instanceof String) {
            this.message = ChatColor.translateAlternateColorCodes('&',
                    TotemMain.getInstance().getMessagesConfiguration().getMessage(message.getPath())
                            .replace("%prefix%", TotemMain.prefix));
        } else if (o instanceof List) {
            this.messages = TotemMain.getInstance().getMessagesConfiguration().get().getStringList(message.getPath());
            replaceList("%prefix%", TotemMain.prefix);
        }
    }

    /**
     * Works on the single message only; list messages need replaceList.
     */
    public MessageBuilder replace(String oldString, String newString) {
        this.message = this.message.replace(oldString, newString);
        return this;
    }

    public MessageBuilder replaceList(String oldString, String newString) {
        List<String> newList = new ArrayList<>();

        for (String str : this.messages) {
            // %prefix% is substituted on every pass, so the prefix also resolves in lines given
            // through the raw-list constructor.
            newList.add(str.replace(oldString, newString).replace("%prefix%", TotemMain.prefix));
        }

        this.messages = newList;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public void sendTo(Player player) {

        // Empty strings are skipped, so a blank config entry sends nothing.
        if (this.message != null && !this.message.isEmpty()) {
            player.sendMessage(this.message);
        }

        if (this.messages != null) {
            for (String str : this.messages) {
                // List lines get their & color codes translated here rather than at construction.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
            }
        }
    }

    public void sendTo(List<Player> players) {

        if (this.message != null && !this.message.isEmpty()) {
            for (Player pls : players) {
                pls.sendMessage(this.message);
            }
        }

        if (this.messages != null) {
            for (Player pls : players) {
                for (String str : this.messages) {
                    pls.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
                }
            }
        }
    }
}
