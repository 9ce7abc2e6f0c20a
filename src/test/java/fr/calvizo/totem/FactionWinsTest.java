/*
 * Checks faction win counting against a live MySQL database. Each test writes a config.yml with
 * MySQL enabled and a table name made unique by System.nanoTime, so tests never share rows and
 * nothing needs cleaning up. Alice (red, op), bob (blue) and carl (green) join with factions, and
 * dave joins with none. Totem t is one block high, so a single break wins a game.
 */
package fr.calvizo.totem;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.After;
import org.junit.Test;

/**
 * Faction wins in MySQL, against the MariaDB that scripts/mariadb starts (127.0.0.1:3307, database,
 * user and password totem), each test in a table of its own.
 */
public class FactionWinsTest {

    private final StandIn server = new StandIn();

    @After
    public void kill() {
        server.kill();
    }

    private StandIn startWithMySQL(String password) throws Exception {
        // A countdown of 1 s lets win wait just one second; faction-top-factionamount 2 caps
        // /totem top at two factions.
        server.write("config.yml", "timebeforebegin: 1\nfaction-top-factionamount: 2\nmysql:\n  enabled: true\n  hostname: 127.0.0.1\n  port: 3307\n"
                + "  password: " + password + "\n  totemsstable: wins_" + System.nanoTime() + "\n");
        // setspawn uses alice's default position, so the single block sits at 0 64 0.
        server.start().send("join alice red op", "join bob blue", "join carl green", "join dave", "alice /totemadmin create t",
                "alice /totemadmin setsize t 1", "alice /totemadmin setspawn t");
        return server;
    }

    /** A game on totem t (one block above 0 63 0) that the player wins. */
    private String win(String player) throws Exception {
        // Starts t, lets the 1 s countdown pass, then has the player break the only block.
        return server.send("alice /totemadmin start t", "wait 1", player + " break 0 64 0");
    }

    @Test
    public void aFirstWinCreatesTheRowAndEachLaterWinAddsOne() throws Exception {
        startWithMySQL("totem");
        // Red has no row yet, so it reads 0 wins.
        assertThat(server.send("alice /totem stats"), containsString("[alice] [Totem] red has won 0 totems."));
        win("alice");
        // Bob names the faction, so stats reports red, not his own blue.
        assertThat(server.send("bob /totem stats red"), containsString("[bob] [Totem] red has won 1 totems."));
        win("alice");
        assertThat(server.send("alice /totem stats"), containsString("[alice] [Totem] red has won 2 totems."));
    }

    @Test
    public void topListsTheBestFirstUpToTheAmount() throws Exception {
        startWithMySQL("totem");
        // The wins come to green 1, red 2 and blue 3; with the amount at 2, top shows blue then
        // red, and green is cut.
        for (String player : new String[]{"carl", "alice", "bob", "bob", "alice", "bob"}) win(player);
        String out = server.send("dave /totem top");
        assertThat(out, containsString("[dave] [Totem] Factions with most totem wins:\n[dave] #1 blue - 3 wins\n[dave] #2 red - 2 wins\n"));
        assertThat(out, not(containsString("green")));
    }

    @Test
    public void statsRefusesNoFactionAndAnUnknownOne() throws Exception {
        startWithMySQL("totem");
        // WarZone exists as a zone but is refused like the unknown "nobody".
        String out = server.send("dave /totem stats", "dave /totem stats nobody", "dave /totem stats WarZone");
        assertThat(out, containsString("[dave] [Totem] You have no faction."));
        assertThat(out, containsString("[dave] [Totem] No faction named nobody."));
        assertThat(out, containsString("[dave] [Totem] No faction named WarZone."));
    }

    @Test
    public void resetstatsClearsEveryWinOnConfirmOnly() throws Exception {
        startWithMySQL("totem");
        win("alice");
        // Clicking slot 0 does not reset, so red keeps its win.
        String out = server.send("alice /totemadmin resetstats", "alice click 0", "alice /totem stats");
        assertThat(out, containsString("[alice] inventory \"Reset every faction's wins?\""));
        assertThat(out, containsString("red has won 1 totems."));
        // A click outside the window and clicks on other slots throw nothing, and the sequence
        // ends in a reset.
        out = server.send("alice /totemadmin resetstats", "alice click -999", "alice click 4", "alice click 8", "alice /totem stats");
        assertThat(out, not(containsString("Exception")));
        assertThat(out, containsString("[alice] [Totem] Every faction's totem wins are reset."));
        assertThat(out, containsString("red has won 0 totems."));
    }

    @Test
    public void aDisbandedFactionLosesItsWins() throws Exception {
        startWithMySQL("totem");
        win("bob");
        // After the disband, a new faction with the same tag starts at 0 wins.
        assertThat(server.send("disband blue", "join eve blue", "eve /totem stats"), containsString("[eve] [Totem] blue has won 0 totems."));
    }

    @Test
    public void aRefusedConnectionIsLoggedAndReloadConnectsWithTheNewSettings() throws Exception {
        // A wrong password only logs the failure; the list and top commands still answer.
        String out = startWithMySQL("wrong").send("alice /totemadmin list", "alice /totem top");
        assertThat(server.output(), containsString("DATABASE CONNECTION > FAILED !"));
        assertThat(out, containsString("- t (ready)"));
        assertThat(out, containsString("Factions with most totem wins:"));
        server.edit("config.yml", "password: wrong", "password: totem");
        // Reload reads the corrected password and connects with it, so the next win is counted.
        server.send("alice /totemadmin reload");
        win("alice");
        assertThat(server.send("alice /totem stats"), containsString("red has won 1 totems."));
        assertThat(server.stop(), not(containsString("Exception")));
    }

    @Test
    public void withoutMySQLTheWinCommandsAnswerSoAndDisbandDoesNothing() throws Exception {
        String out = server.start().send("join alice red op", "alice /totem top", "alice /totem stats", "alice /totemadmin resetstats", "disband red");
        // Top, stats and resetstats each answer that MySQL is off; the disband prints nothing of
        // it.
        assertEquals(3, out.split("MySQL is not enable, contact an administrator !").length - 1);
        assertThat(out, not(containsString("Exception")));
    }
}
