/*
 * Runs the totem game's reactions to two server events. When a faction disbands, its stored
 * account is removed if SQL storage is on. When a player breaks a block tagged with "TotemMain"
 * metadata, the break is cancelled every time and the listener applies the totem rules itself. A
 * break counts only while the totem is launched and the breaker belongs to a real faction.
 * Consecutive breaks by one faction lower the remaining count until finish is called, while a
 * break by another faction refills the totem and clears its claim.
 */
package fr.calvizo.totem.listeners;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.event.FactionDisbandEvent;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.data.Totem;
import fr.calvizo.totem.sql.SQLConnection;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.metadata.MetadataValue;

public class TotemListeners implements Listener {

    @EventHandler
    public void onDisband(FactionDisbandEvent event) {
        // Without SQL storage there is no account store to touch, so the event is ignored.
        if (!TotemMain.getInstance().sqlIsEnabled()) return;
        final Faction faction = event.getFaction();

        // Accounts are keyed by the faction tag, and removal is only tried for a tag that has one.
        if (SQLConnection.getFactionSQL().hasAccount(faction.getTag())) {
            SQLConnection.getFactionSQL().removeAccount(faction.getTag());
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        final Block block = event.getBlock();
        final Player player = event.getPlayer();

        if (block.hasMetadata("TotemMain")) {

            // Cancelling stops the server from breaking the block, so from here on only this
            // listener decides whether the block turns to air.
            event.setCancelled(true);

            // Creative players are refused unless the config flag creative-canbreak-totem is true.
            if (player.getGameMode() == GameMode.CREATIVE
                    && !TotemMain.getInstance().getConfig().getBoolean("creative-canbreak-totem")) {
                new MessageBuilder(Message.INGAME_CREATIVECANTBREAK).sendTo(player);
                return;
            }

            if (TotemMain.getInstance().getConfig().getBoolean("break-with-sword")) {
                // Any held item whose material name contains SWORD passes, for example
                // DIAMOND_SWORD or IRON_SWORD.
                if (!player.getItemInHand().getType().name().contains("SWORD" )) {
                    new MessageBuilder(Message.INGAME_NOTASWORD).sendTo(player);
                    return;
                }
            }

            Totem totem = null;

            // Each value is read as a totem name, and if several are stored under the key the last
            // one read wins.
            for (MetadataValue metaData : block.getMetadata("TotemMain")) {
                totem = Totem.getTotemByName((String) metaData.value());
            }

            // Breaks on a totem that isn't launched stay cancelled and send no message.
            if (totem.isLaunched()) {

                final Faction factionPlayer = FPlayers.getInstance().getByPlayer(player).getFaction();

                // War zone, safe zone and wilderness count as no faction here, so such players
                // can't make progress on the totem.
                if (factionPlayer.isWarZone()
                        || factionPlayer.isSafeZone()
                        || factionPlayer.isWilderness()) {
                    new MessageBuilder(Message.INGAME_TOTEM_MUSTHAVEFACTION).sendTo(player);
                    return;
                }

                // The first counted break claims the totem for the breaker's faction.
                if (totem.getLastBreaker() == null) {
                    totem.setLastBreaker(factionPlayer);

                    // Example: with size 5, remaining goes from 5 to 4 and the broadcast reads 4
                    // of 5; the break that reaches 0 calls finish and broadcasts nothing here.
                    totem.setBlocksRemaining(totem.getBlocksRemaining() - 1);
                    block.setType(Material.AIR);

                    if (totem.getBlocksRemaining() == 0) {
                        totem.finish(player);
                        return;
                    }

                    Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_TOTEM_BREAK)
                            .replace("%player%", player.getName())
                            .replace("%faction%", factionPlayer.getTag())
                            .replace("%remaining%", totem.getBlocksRemaining() + "")
                            .replace("%all%", totem.getSize() + "")
                            .getMessage());
                }
                else {
                    final Faction factionLastBreaker = totem.getLastBreaker();

                    // Only the faction that made the last break keeps the count going.
                    if (factionLastBreaker.equals(factionPlayer)) {

                        totem.setBlocksRemaining(totem.getBlocksRemaining() - 1);
                        block.setType(Material.AIR);

                        if (totem.getBlocksRemaining() == 0) {
                            totem.finish(player);
                            return;
                        }

                        Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_TOTEM_BREAK)
                                .replace("%player%", player.getName())
                                .replace("%faction%", factionPlayer.getTag())
                                .replace("%remaining%", totem.getBlocksRemaining() + "")
                                .replace("%all%", totem.getSize() + "")
                                .getMessage());
                    } else {
                        // A break by another faction resets the count to the full size, restores
                        // the blocks and leaves the totem unclaimed, so the next break starts a
                        // new streak.
                        totem.setBlocksRemaining(totem.getSize());
                        totem.fillBlocks();
                        totem.setLastBreaker(null);
                        Bukkit.broadcastMessage(new MessageBuilder(Message.INGAME_TOTEM_RESET)
                                .replace("%player%", player.getName())
                                .replace("%faction%", factionPlayer.getTag())
                                .getMessage());
                    }
                }
            }
        }
    }
}
