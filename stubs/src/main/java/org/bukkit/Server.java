// Stand-in (stubs/) for the Minecraft server: loads the plug-in named by the plugin.yml on the class path,
// then reads typed lines from standard input, one action a line (see ../README.md). No game, world
// generation or network: it only does what the plug-in asks of a server.
package org.bukkit;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.event.FactionDisbandEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.Getter;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    @Getter
    private final PluginManager pluginManager = new PluginManager();
    @Getter
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final CommandSender console = new CommandSender("console");

    /** Prints what the server shows: a message to someone, a broadcast, an inventory; colour codes left out. */
    public static void print(String who, String text) {
        System.out.println("[" + who + "] " + text.replaceAll("\u00A7.", ""));
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            server.commands.put(command, new Command(command));
        }
        for (Map.Entry<String, Map<String, Object>> permission : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet()) {
            // Only a default of true counts; plugin.yml's op and not op defaults, which Bukkit
            // honours, are ignored here.
            if (Boolean.TRUE.equals(permission.getValue().get("default"))) server.defaultPermissions.add(permission.getKey());
        }
        String name = description.get("name").toString();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(name, new File("plugins", name));
        plugin.onEnable();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                server.handle(line.trim());
            } catch (Exception e) {
                print("server", "could not do '" + line.trim() + "':");
                e.printStackTrace(System.out);
            }
        }
        plugin.onDisable();
    }

    public World getWorld(String name) {
        // One world, named world, exists; any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public boolean hasDefaultPermission(String permission) {
        return defaultPermissions.contains(permission);
    }

    private void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] words = line.split("\\s+");
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else if (words[0].equals("join")) {
            boolean op = words[words.length - 1].equals("op");
            // No PlayerJoinEvent is fired, unlike on a real server, and every player starts at 0
            // 64 0.
            Player player = new Player(words[1], op, new Location(world, 0, 64, 0));
            players.put(words[1], player);
            if (words.length > (op ? 3 : 2)) FPlayers.getInstance().getByPlayer(player).setFaction(Factions.getInstance().getOrCreate(words[2]));
        } else if (words[0].equals("block")) {
            print(world.getName(), "block " + words[1] + " " + words[2] + " " + words[3] + " is " + blockAt(words, 1).getType());
        } else if (words[0].equals("wait")) {
            // Seconds become ticks at 20 per second, so wait 3 runs 60 ticks.
            scheduler.runTicks(20L * Integer.parseInt(words[1]));
        } else if (words[0].equals("disband")) {
            Faction faction = Factions.getInstance().getByTag(words[1]);
            if (faction == null) {
                print("server", "no faction " + words[1]);
                return;
            }
            pluginManager.callEvent(new FactionDisbandEvent(faction));
            for (FPlayer member : FPlayers.getInstance().getAllFPlayers()) {
                if (member.getFaction() == faction) member.setFaction(Factions.getInstance().getByTag("Wilderness"));
            }
            Factions.getInstance().removeFaction(faction);
        } else if (!players.containsKey(words[0])) {
            print("server", "no player " + words[0] + " here; 'join " + words[0] + "' first");
        } else {
            handle(players.get(words[0]), words);
        }
    }

    private void handle(Player player, String[] words) {
        String action = words[1];
        if (action.startsWith("/")) {
            dispatch(player, words, 1);
        } else if (action.equals("tp")) {
            player.teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else if (action.equals("hold")) {
            player.getInventory().setItem(0, new ItemStack(Material.valueOf(words[2])));
        } else if (action.equals("gamemode")) {
            player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
        } else if (action.equals("break")) {
            Block block = blockAt(words, 2);
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            pluginManager.callEvent(event);
            // Unlike a real server, an uncancelled break drops no items; the block just becomes
            // AIR.
            if (!event.isCancelled()) block.setType(Material.AIR);
        } else if (action.equals("put")) {
            int amount = words.length > 4 ? Integer.parseInt(words[4]) : 1;
            player.getOpenInventory().getTopInventory().setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3]), amount));
        } else if (action.equals("click")) {
            Inventory top = player.getOpenInventory().getTopInventory();
            int slot = Integer.parseInt(words[2]);
            // As in Bukkit, slot -999 is a click outside the window, which has no current item.
            ItemStack item = slot == -999 ? null : Optional.ofNullable(top.getItem(slot)).orElse(new ItemStack(Material.AIR));
            // Nothing moves on a click here, cancelled or not, whereas a real server moves items
            // unless the event is cancelled.
            pluginManager.callEvent(new InventoryClickEvent(player, top, item));
        } else if (action.equals("close")) {
            player.closeInventory();
        } else if (action.equals("inv")) {
            player.getInventory().print(player.getName());
        } else {
            print("server", "unknown action " + action);
        }
    }

    private Block blockAt(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void dispatch(CommandSender sender, String[] words, int from) {
        String label = words[from].substring(1);
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, from + 1, words.length));
    }
}
