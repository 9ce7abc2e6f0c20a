/*
 * Handles the `/totemadmin` subcommands, for players only. A sender needs the base admin
 * permission and then a separate permission for each subcommand. Dispatch is on `args[0]`,
 * ignoring case. Each branch checks the argument count, parses any number, looks the totem up by
 * name and, for setsize, settype, setspawn and start, refuses while the totem is launched. It then
 * changes the shared `Totem.totems` list or a `Totem`'s fields and replies through
 * `MessageBuilder`. Every path returns true, so Bukkit never prints the command's usage text.
 */
package fr.calvizo.totem.commands;

import fr.calvizo.totem.TotemMain;
import fr.calvizo.totem.data.Totem;
import fr.calvizo.totem.gui.ConfirmationGui;
import fr.calvizo.totem.gui.SelectItemsGui;
import fr.calvizo.totem.utils.Message;
import fr.calvizo.totem.utils.MessageBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TotemAdminCommand implements CommandExecutor {

    /**
     * No arguments or an unknown subcommand both show `HELP_ADMIN`; a console sender gets only the
     * console-refusal message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("totem.command.admin")) {
                if (args.length == 0) {
                    new MessageBuilder(Message.HELP_ADMIN).sendTo(player);
                } else if (args[0].equalsIgnoreCase("create")) {
                    if (!player.hasPermission("totem.command.admin.create")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    // Exactly two arguments are required, so `/totemadmin create north` gives args
                    // `["create", "north"]`, and a name containing spaces is refused as incorrect
                    // arguments.
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    String name = args[1];
                    // The name is used as typed; a name that the lookup already finds is refused,
                    // so two totems never share a name through this command.
                    if (Totem.getTotemByName(name) != null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_ALREADYEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // The new totem is only added to the shared in-memory list; nothing is written
                    // to a file in this branch.
                    Totem.totems.add(new Totem(name));
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_CREATED).replace("%totem%", args[1]).sendTo(player);
                } else if (args[0].equalsIgnoreCase("setsize")) {
                    if (!player.hasPermission("totem.command.admin.setsize")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 3) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    // The lookup happens before the number check but is tested for null after it,
                    // so `/totemadmin setsize unknown abc` reports the bad number, not the missing
                    // totem.
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (!isNumber(args[2])) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOTNUMBER).replace("%number%", args[2]).sendTo(player);
                        return true;
                    }
                    // Cannot throw here, because `isNumber` has just parsed the same string.
                    int size = Integer.parseInt(args[2]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    if (totem.isLaunched()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_ALREADYSTARTED).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // Zero and negative sizes are rejected with a joke message.
                    if (size <= 0) {
                        player.sendMessage("§cYou are beautiful ! (EASTER EGG)");
                        return true;
                    }
                    // The confirmation is sent before `setSize` is called, so the player sees it
                    // even if the setter fails.
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_SETSIZE).replace("%size%", size + "").replace("%totem%", totem.getName()).sendTo(player);
                    totem.setSize(size);
                } else if (args[0].equalsIgnoreCase("rewards")) {
                    if (!player.hasPermission("totem.command.admin.rewards")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // Only opens the reward-selection inventory built for this player and totem;
                    // any change to the rewards is made by that GUI's listener, not here.
                    player.openInventory(SelectItemsGui.getInventory(player, totem));
                } else if (args[0].equalsIgnoreCase("rewardsamount")) {
                    if (!player.hasPermission("totem.command.admin.rewardsamount")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 3) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (!isNumber(args[2])) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOTNUMBER).replace("%number%", args[2]).sendTo(player);
                        return true;
                    }
                    // Unlike setsize, this branch has no lower bound and no launched check, so 0
                    // or a negative amount reaches `setRewardsAmount` even while the totem runs.
                    int amount = Integer.parseInt(args[2]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // The amount is put into the message through the `%size%` placeholder.
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_REWARDSAMOUNT).replace("%size%", amount + "").replace("%totem%", totem.getName()).sendTo(player);
                    totem.setRewardsAmount(amount);
                } else if (args[0].equalsIgnoreCase("settype")) {
                    if (!player.hasPermission("totem.command.admin.settype")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 3) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (!isNumber(args[2])) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOTNUMBER).replace("%number%", args[2]).sendTo(player);
                        return true;
                    }
                    // The number is a numeric material id, looked up with
                    // `Material.getMaterial(int)`, which returns null for an id with no material.
                    int id = Integer.parseInt(args[2]);
                    // Both material checks come before the totem null check, so an invalid id is
                    // reported even when the totem name is also unknown.
                    if (Material.getMaterial(id) == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_TYPE_NOTEXIST).replace("%id%", args[2]).sendTo(player);
                        return true;
                    }
                    // Only ids whose material is a placeable block pass; an id that names only an
                    // item is refused with `TYPE_NOTABLOCK`.
                    if (!Material.getMaterial(id).isBlock()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_TYPE_NOTABLOCK).replace("%id%", args[2]).sendTo(player);
                        return true;
                    }
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    if (totem.isLaunched()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_ALREADYSTARTED).replace("%totem%", totem.getName()).sendTo(player);
                        return true;
                    }
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_TYPE).replace("%totem%", totem.getName()).sendTo(player);
                    totem.setType(Material.getMaterial(id));
                } else if (args[0].equalsIgnoreCase("delete")) {
                    if (!player.hasPermission("totem.command.admin.delete")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // A running totem is stopped before removal, so its game does not continue for
                    // a totem that is no longer in the list.
                    if (totem.isLaunched()) totem.forceStop();
                    Totem.totems.remove(totem);
                    // Setting the path to null removes the section from the loaded totem
                    // configuration. The file itself is not saved in this branch.
                    TotemMain.getInstance().getTotemConfiguration().get().set("totems." + totem.getName(), null);
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_DELETED).replace("%totem%", totem.getName()).sendTo(player);
                } else if (args[0].equalsIgnoreCase("setspawn")) {
                    if (!player.hasPermission("totem.command.admin.setspawn")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    if (totem.isLaunched()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_ALREADYSTARTED).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_SETSPAWN).replace("%totem%", totem.getName()).sendTo(player);
                    // `add(0, -1, 0)` shifts the stored position one block below the player's
                    // feet: a player standing at y=65 sets the totem at y=64.
                    totem.setLocation(player.getLocation().add(0, -1, 0));
                } else if (args[0].equalsIgnoreCase("start")) {
                    if (!player.hasPermission("totem.command.admin.start")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // Start requires a finished setup first and then a totem that is not already
                    // running; each failure gets its own message.
                    if (!totem.isSetup()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTREADY).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    if (totem.isLaunched()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_ALREADYSTARTED).replace("%totem%", args[1]).sendTo(player);
                        return true;
                    }
                    // The launch happens before the confirmation is sent to the player.
                    totem.launch();
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_START)
                            .replace("%totem%", totem.getName())
                            .sendTo(player);
                } else if (args[0].equalsIgnoreCase("stop")) {
                    if (!player.hasPermission("totem.command.admin.stop")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    if (args.length != 2) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_INCORRECTARGUMENTS).sendTo(player);
                        return true;
                    }
                    Totem totem = Totem.getTotemByName(args[1]);
                    if (totem == null) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTEXIST)
                                .replace("%totem%", args[1])
                                .sendTo(player);
                        return true;
                    }
                    if (!totem.isLaunched()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_NOTSTARTED)
                                .replace("%totem%", args[1])
                                .sendTo(player);
                        return true;
                    }
                    // After the forced stop, the result goes to every online player through a
                    // broadcast, while the other branches reply only to the sender.
                    totem.forceStop();
                    Bukkit.broadcastMessage(new MessageBuilder(Message.COMMAND_EDITTOTEM_STOP)
                            .replace("%totem%", totem.getName())
                            .getMessage());
                } else if (args[0].equalsIgnoreCase("resetstats")) {
                    if (!player.hasPermission("totem.command.admin.resetstats")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    // Stats exist only in MySQL, so the reset is refused when it is disabled.
                    // Otherwise this branch only opens the confirmation inventory, and nothing is
                    // reset here.
                    if (!TotemMain.getInstance().sqlIsEnabled()) {
                        player.sendMessage(ChatColor.RED + "MySQL is not enable, contact an administrator !");
                        return true;
                    }
                    player.openInventory(ConfirmationGui.getInventory());
                } else if (args[0].equalsIgnoreCase("list")) {
                    if (!player.hasPermission("totem.command.admin.list")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    // The empty check uses the full list; otherwise a header is sent, then every
                    // set-up totem, then every totem that is not set up.
                    if (Totem.totems.size() == 0) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_TOTEMLIST_NONE).sendTo(player);
                        return true;
                    }
                    new MessageBuilder(Message.COMMAND_EDITTOTEM_TOTEMLIST).sendTo(player);
                    for (Totem totem : TotemMain.getInstance().getAvailableTotems()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_TOTEMLIST_AVAILABLE)
                                .replace("%totem%", totem.getName())
                                .sendTo(player);
                    }
                    for (Totem totem : TotemMain.getInstance().getNotAvailableTotems()) {
                        new MessageBuilder(Message.COMMAND_EDITTOTEM_TOTEMLIST_NOTAVAILABLE)
                                .replace("%totem%", totem.getName())
                                .sendTo(player);
                    }
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // There is no argument-count check, so extra arguments after `reload` are
                    // ignored.
                    if (!player.hasPermission("totem.command.admin.reload")) {
                        new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
                        return true;
                    }
                    // Only messages.yml and config.yml are reloaded, not the totem configuration.
                    TotemMain.getInstance().getMessagesConfiguration().reload();
                    // The prefix is rebuilt right after the messages reload; without it, messages
                    // would keep the old prefix, because it is cached in a static field.
                    TotemMain.prefix = ChatColor.translateAlternateColorCodes('&', TotemMain.getInstance().getMessagesConfiguration().get().getString("prefix"));
                    TotemMain.getInstance().reloadConfig();
                    // Runs after `reloadConfig` so that it reads the freshly loaded `mysql.*`
                    // keys, including `mysql.enabled`.
                    TotemMain.getInstance().setupSQL();
                    new MessageBuilder(Message.COMMAND_GLOBAL_RELOAD).sendTo(player);
                } else {
                    new MessageBuilder(Message.HELP_ADMIN).sendTo(player);
                }
            } else {
                // Without the base admin permission, every subcommand is refused, whatever
                // sub-permissions the player has.
                new MessageBuilder(Message.COMMAND_GLOBAL_NOPERMISSION).sendTo(player);
            }
        } else {
            sender.sendMessage(new MessageBuilder(Message.COMMAND_GLOBAL_SENDERISCONSOLE).getMessage());
        }
        return true;
    }

    /**
     * This is true when `Integer.parseInt` accepts the string. So "-5" and "+7" pass, while "1.5",
     * "abc", null and values beyond the int range, such as "3000000000", are caught and give
     * false.
     */
    private boolean isNumber(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
