/*
 * Handles the player command `/totem`, which shows help, a faction ranking or one faction's total
 * of totem wins. A base permission and a permission per subcommand are checked first. Both data
 * subcommands read from the MySQL-backed `FactionDataSQL` reached through `SQLConnection`, so they
 * only answer when `mysql.enabled` is true. The stats subcommand finds the faction through the
 * Factions API, either from the sender's own membership or from a tag argument.
 */
package fr.calvizo.totem.commands;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.sql.SQLConnection;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotemCommand implements CommandExecutor {

    /**
     * No arguments or an unknown subcommand show `HELP`; a console sender gets only the
     * console-refusal message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player)sender;
            if (player.hasPermission("totem.command.default")) {
                if (args.length == 0) {
                    new MessageBuilder(Message.HELP).sendTo(player);
                } else if (args[0].equalsIgnoreCase("top")) {
                    if (!player.hasPermission("totem.command.default.top")){
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (TotemMain.getInstance().sqlIsEnabled()) {
                        // The number of factions comes from `faction-top-factionamount`, for which
                        // Bukkit's `getInt` yields 0 when the key is missing. A `LinkedHashMap`
                        // keeps the order in which `getTopFaction` returns the entries.
                        LinkedHashMap<String, Integer> topFactions = SQLConnection.getFactionSQL().getTopFaction(TotemMain.getInstance().getConfig().getInt("faction-top-factionamount"));
                        // The counter is incremented before each message, so ranks start at 1: the
                        // first entry is shown as top 1, the second as top 2.
                        int i = 0;
                        new MessageBuilder(Message.RANKING_TOP).sendTo(player);
                        // If the map is empty, only the `RANKING_TOP` header is sent.
                        for (Map.Entry<String, Integer> entry : topFactions.entrySet()) {
                            i++;
                            new MessageBuilder(Message.RANKING)
                                    .replace("%points%", entry.getValue() + "")
                                    .replace("%faction%", entry.getKey())
                                    .replace("%top%", i + "")
                                    .sendTo(player);
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "MySQL is not enable, contact an administrator !");
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("stats")) {
                    if (!player.hasPermission("totem.command.default.stats")){
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (TotemMain.getInstance().sqlIsEnabled()) {
                        if (args.length == 1) {
                            Faction faction = FPlayers.getInstance().getByPlayer(player).getFaction();
                            // Null, war zone, safe zone and wilderness are all treated alike as
                            // having no faction, so these built-in areas never get stats.
                            if (faction == null || faction.isWarZone() || faction.isSafeZone() || faction.isWilderness()) {
                                new MessageBuilder(Message.COMMAND_EDITTOTEM_STATS_NOTHAVEFACTION).sendTo(player);
                            } else {
                                int wins = 0;
                                // A faction with no database row is shown with 0 wins instead of
                                // being queried.
                                if (SQLConnection.getFactionSQL().hasAccount(faction.getTag())) {
                                    wins = SQLConnection.getFactionSQL().getTotemsWins(faction.getTag());
                                }
                                new MessageBuilder(Message.COMMAND_EDITTOTEM_STATS_FACTIONTOTEMSWONS)
                                        .replace("%faction%", faction.getTag())
                                        .replace("%totemswins%", wins + "")
                                        .sendTo(player);
                            }
                        } else {
                            // Only `args[1]` is used as the faction tag, and any further arguments
                            // are ignored.
                            Faction faction = Factions.getInstance().getByTag(args[1]);
                            if (faction == null || faction.isWarZone() || faction.isSafeZone() || faction.isWilderness()) {
                                // The error repeats the tag exactly as the player typed it,
                                // because no faction was found to take a tag from.
                                new MessageBuilder(Message.COMMAND_EDITTOTEM_STATS_FACTIONNOTEXIST)
                                        .replace("%faction%", args[1])
                                        .sendTo(player);
                            } else {
                                int wins = 0;
                                if (SQLConnection.getFactionSQL().hasAccount(faction.getTag())) {
                                    wins = SQLConnection.getFactionSQL().getTotemsWins(faction.getTag());
                                }
                                new MessageBuilder(Message.COMMAND_EDITTOTEM_STATS_FACTIONTOTEMSWONS)
                                        .replace("%faction%", faction.getTag())
                                        .replace("%totemswins%", wins + "")
                                        .sendTo(player);
                            }
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "MySQL is not enable, contact an administrator !");
                    }
                    return true;
                } else {
                    new MessageBuilder(Message.HELP).sendTo(player);
                }
            } else
                new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
        } else
            sender.sendMessage(new MessageBuilder(Message.COMMAND_GLOBAL_SENDERISCONSOLE).getMessage());
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }

}
