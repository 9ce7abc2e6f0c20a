/*
 * Keeps each faction's totem win count in one MySQL table, through a single JDBC connection that
 * every call shares. Each query or update goes through prepare, which reopens the connection when
 * it is missing or closed and binds the values by position. The table name is quoted once and
 * concatenated into the SQL, while faction tags and counts are always bound as parameters.
 * createTable must run before the row calls, or they fail and only log. No method adds to a count
 * in SQL, so adding a win means reading the count with getTotemsWins and writing it back with
 * setTotemsWins.
 */
package fr.calvizo.totem.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;

/**
 * The totem wins of each faction, one row a faction tag, in the table named by mysql.totemsstable.
 * Only createTable throws: the other calls log a database error and answer as if the faction had no
 * row, so that the commands keep answering.
 */
public class FactionDataSQL {

    private final String url;
    private final String username;
    private final String password;
    private final String table;
    /**
     * Null until the first call, and shared by every statement; getConnection replaces it after it
     * has been closed.
     */
    private Connection connection;

    public FactionDataSQL(String urlBase, String hostname, int port, String database, String username, String password, String table) {
        this.url = urlBase + hostname + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
        // The name is concatenated into each statement because JDBC parameters cannot stand for a
        // table; the backticks let MySQL read it as one identifier.
        this.table = "`" + table + "`";
    }

    /**
     * Connects again when the connection is missing or closed.
     */
    private Connection getConnection() throws SQLException {
        // The isClosed check makes calls after deconnection reconnect instead of failing on a
        // closed connection.
        if (connection == null || connection.isClosed()) {
            // A failure here reaches the caller as SQLException; most public methods then log it
            // and return their default answer.
            connection = DriverManager.getConnection(url, username, password);
        }
        return connection;
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            // JDBC parameter indexes start at 1, so values[0] fills the first "?".
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private void update(String sql, Object... values) {
        // Try-with-resources closes the statement only; the shared connection stays open for later
        // calls.
        try (PreparedStatement statement = prepare(sql, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void connection() {
        try {
            // A failure is only logged and connection stays null, so the next call tries to
            // connect again.
            getConnection();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deconnection() {
        try {
            // After close the field still holds the closed connection, which getConnection
            // replaces on the next use.
            if (connection != null) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createTable() throws SQLException {
        // Faction is the primary key, so a second createAccount for the same tag fails with a
        // duplicate key, which update only logs.
        try (PreparedStatement statement = prepare("CREATE TABLE IF NOT EXISTS " + table + " (faction VARCHAR(64) NOT NULL PRIMARY KEY, totemswins INT NOT NULL)")) {
            statement.executeUpdate();
        }
    }

    public boolean hasAccount(String faction) {
        try (PreparedStatement statement = prepare("SELECT 1 FROM " + table + " WHERE faction = ?", faction);
             ResultSet result = statement.executeQuery()) {
            // True when at least one row matches.
            return result.next();
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A faction gets its row with its first win, so the row starts at one win.
     */
    public void createAccount(String faction) {
        update("INSERT INTO " + table + " (faction, totemswins) VALUES (?, 1)", faction);
    }

    public int getTotemsWins(String faction) {
        try (PreparedStatement statement = prepare("SELECT totemswins FROM " + table + " WHERE faction = ?", faction);
             ResultSet result = statement.executeQuery()) {
            // A faction without a row reads as 0 wins, the same answer as a database error.
            return result.next() ? result.getInt(1) : 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setTotemsWins(String faction, int wins) {
        // Changes nothing when the faction has no row yet, so a first win must go through
        // createAccount.
        update("UPDATE " + table + " SET totemswins = ? WHERE faction = ?", wins, faction);
    }

    public void removeAccount(String faction) {
        update("DELETE FROM " + table + " WHERE faction = ?", faction);
    }

    public void resetStats() {
        // Removes every row rather than setting counts to zero; every faction then reads 0 through
        // getTotemsWins.
        update("DELETE FROM " + table);
    }

    /**
     * The factions with most wins, best first, at most amount of them.
     */
    public LinkedHashMap<String, Integer> getTopFaction(int amount) {
        LinkedHashMap<String, Integer> top = new LinkedHashMap<>();
        // ORDER BY has no tiebreak, so the order of factions with equal counts is left to the
        // database.
        try (PreparedStatement statement = prepare("SELECT faction, totemswins FROM " + table + " ORDER BY totemswins DESC LIMIT ?", amount);
             ResultSet result = statement.executeQuery()) {
            while (result.next()) {
                // LinkedHashMap keeps insertion order, so with blue at 3 and red at 2 iteration
                // gives blue first.
                top.put(result.getString(1), result.getInt(2));
            }
        } catch (SQLException e) {
            // On an error the map holds the rows read so far, possibly none, and is still
            // returned.
            e.printStackTrace();
        }
        return top;
    }
}
