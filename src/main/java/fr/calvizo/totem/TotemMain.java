/*
 * Bukkit plugin entry point: on enable it records the shared instance, loads the default config
 * and the messages and totem files, loads the totems, builds the chat prefix, registers three
 * listeners and the two command executors, then connects to MySQL when `mysql.enabled` is true.
 * Commands read state through the static `instance` and `prefix`. On disable it saves the totems
 * and closes the database connection. The two list helpers split the shared `Totem.totems` list by
 * `isSetup()`.
 */
package fr.calvizo.totem;

import fr.calvizo.totem.commands.TotemAdminCommand;
import fr.calvizo.totem.commands.TotemCommand;
import fr.calvizo.totem.configurations.MessagesConfiguration;
import fr.calvizo.totem.configurations.TotemConfiguration;
import fr.calvizo.totem.data.Totem;
import fr.calvizo.totem.gui.ConfirmationGui;
import fr.calvizo.totem.gui.SelectItemsGui;
import fr.calvizo.totem.listeners.TotemListeners;
import fr.calvizo.totem.sql.FactionDataSQL;
import fr.calvizo.totem.sql.SQLConnection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class TotemMain extends JavaPlugin {

    @Getter
    private static TotemMain instance;
    private MessagesConfiguration messagesConfiguration;
    private TotemConfiguration totemConfiguration;
    /**
     * Filled in during onEnable, and again by the admin reload, from the messages file, so it only
     * holds a value after enabling.
     */
    public static String prefix;

    public void onEnable() {
        // Assigned first, so that code reached later in this method that calls `getInstance()`
        // gets this plugin rather than null.
        instance = this;
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        messagesConfiguration = new MessagesConfiguration();
        totemConfiguration = new TotemConfiguration();
        messagesConfiguration.setup();
        messagesConfiguration.save();
        messagesConfiguration.reload();
        totemConfiguration.setup();
        totemConfiguration.save();
        totemConfiguration.reload();
        totemConfiguration.loadTotems();
        // Built only after the messages file is set up and reloaded, because the `prefix` key is
        // read from it; `&` colour codes are turned into Minecraft section-sign codes here.
        prefix = ChatColor.translateAlternateColorCodes('&', messagesConfiguration.get().getString("prefix"));
        Bukkit.getPluginManager().registerEvents(new TotemListeners(), this);
        Bukkit.getPluginManager().registerEvents(new ConfirmationGui(), this);
        Bukkit.getPluginManager().registerEvents(new SelectItemsGui(), this);
        getCommand("totem").setExecutor(new TotemCommand());
        getCommand("totemadmin").setExecutor(new TotemAdminCommand());
        // Runs last, and a connection failure is only logged, so the listeners and commands above
        // stay registered even without a database.
        setupSQL();
    }

    /**
     * Called at enable and again by the admin reload; it does nothing when MySQL is disabled, and
     * an `SQLException` only prints a stack trace and logs a warning, so the plugin keeps running.
     */
    public void setupSQL() {
        if (sqlIsEnabled()) {
            System.out.println("TotemMain is now using MySQL data.");
            try {
                SQLConnection.factionDataSQL = new FactionDataSQL("jdbc:mysql://", getConfig().getString("mysql.hostname"), getConfig().getInt("mysql.port"), getConfig().getString("mysql.database"), getConfig().getString("mysql.username"), getConfig().getString("mysql.password"), getConfig().getString("mysql.totemsstable"));
                SQLConnection.connection();
                SQLConnection.getFactionSQL().createTable();
            } catch (SQLException e) {
                e.printStackTrace();
                getInstance().getLogger().log(Level.WARNING, "DATABASE CONNECTION > FAILED !");
            }
        }
    }

    public boolean sqlIsEnabled() {
        return getConfig().getBoolean("mysql.enabled");
    }

    public void onDisable() {
        // Totems are saved on every shutdown, while disconnecting depends on the config loaded at
        // that moment, which a reload may have changed.
        totemConfiguration.saveTotems();
        if (sqlIsEnabled()) SQLConnection.disconnect();
    }

    /**
     * Builds a new list on each call, in the order of `Totem.totems`; together with
     * `getNotAvailableTotems` it covers every totem, split by `isSetup()`.
     */
    public List<Totem> getAvailableTotems() {
        List<Totem> availableTotems = new ArrayList<>();
        for (Totem totem : Totem.totems) {
            if (totem.isSetup()) availableTotems.add(totem);
        }
        return availableTotems;
    }

    public List<Totem> getNotAvailableTotems() {
        List<Totem> notAvailableTotems = new ArrayList<>();
        for (Totem totem : Totem.totems) {
            if (!totem.isSetup()) notAvailableTotems.add(totem);
        }
        return notAvailableTotems;
    }

}
