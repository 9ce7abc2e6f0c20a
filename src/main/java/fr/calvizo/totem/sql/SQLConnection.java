/*
 * Static access point that forwards connect and disconnect to one shared FactionDataSQL, which
 * must be assigned before use.
 */
package fr.calvizo.totem.sql;

public class SQLConnection {

    public static FactionDataSQL factionDataSQL;

    public static void connection() {
        factionDataSQL.connection();
    }

    public static void disconnect() {
        factionDataSQL.deconnection();
    }

    public static FactionDataSQL getFactionSQL() {
        return factionDataSQL;
    }
}
