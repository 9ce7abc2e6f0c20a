/*
 * Drives the /totemadmin commands through StandIn, which runs the server as a separate process in
 * a temporary folder. Each test types lines, checks the chat lines printed back, and reads the
 * YAML files after a stop. A typed line starting with a player name is that player's input, and
 * "join" adds a player, optionally op. JUnit makes a new instance per test, so each test gets its
 * own folder and server.
 */
package fr.calvizo.totem;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The admin's jobs, /totemadmin typed on the stand-in server.
 */
public class AdminCommandsTest {

    private final StandIn server = new StandIn();

    @After
    public void kill() {
        // Runs even after a failed assertion, so a server left running does not outlive its test.
        server.kill();
    }

    @Test
    public void enableWritesItsFilesAndKeepsAnEditedMessagesFile() throws Exception {
        // The first start writes the default files into the empty folder; totems.yml starts with
        // an empty totems map.
        server.start().stop();
        assertTrue(Files.exists(server.file("config.yml")));
        assertThat(server.read("totems.yml"), containsString("totems: {}"));
        // The edit falls between two runs, so the second start must use the edited messages.yml,
        // and its stop must leave the edit in place.
        server.edit("messages.yml", "Totem %totem% created.", "Totem %totem% is born.");
        assertThat(server.start().send("join alice op", "alice /totemadmin create t"), containsString("[alice] [Totem] Totem t is born."));
        server.stop();
        assertThat(server.read("messages.yml"), containsString("is born"));
    }

    @Test
    public void helpAndRefusals() throws Exception {
        // The console is refused as not a player, bob lacks the permission but still gets the
        // /totem help, and alice gets the admin help both with no argument and with the unknown
        // "what".
        String out = server.start().send("/totemadmin", "join bob", "bob /totemadmin", "bob /totem", "join alice op", "alice /totemadmin", "alice /totemadmin what");
        assertThat(out, containsString("[console] [Totem] Only players can use this command."));
        assertThat(out, containsString("[bob] [Totem] You don't have the permission."));
        assertThat(out, containsString("[bob] /totem top - the factions with most totem wins"));
        // Splitting on the header and subtracting one counts how often it appears: two headers
        // give three pieces.
        assertEquals(2, out.split("\\[alice] --- Totem admin ---").length - 1);
    }

    @Test
    public void createRefusesATakenNameAndAWrongArgumentCount() throws Exception {
        // "T" is refused after "t", so names compare without case; create with no name gives the
        // argument error.
        String out = server.start().send("join alice op", "alice /totemadmin create t", "alice /totemadmin create T", "alice /totemadmin create", "alice /totemadmin list");
        assertThat(out, containsString("[alice] [Totem] Totem t created."));
        assertThat(out, containsString("[alice] [Totem] A totem named T already exists."));
        assertThat(out, containsString("[alice] [Totem] Incorrect arguments, see the help."));
        assertThat(out, containsString("[alice] - t (not set up)"));
    }

    @Test
    public void setsizeRefusesInItsOrder() throws Exception {
        server.start().send("join alice op", "alice /totemadmin create t", "alice /totemadmin setspawn t");
        // The size text is parsed before the totem is looked up, so "abc" wins over the unknown
        // name "nope".
        assertThat(server.send("alice /totemadmin setsize nope abc"), containsString("abc is not a number."));
        // With a valid number, the unknown name is reported next.
        assertThat(server.send("alice /totemadmin setsize nope 3"), containsString("No totem named nope."));
        // A size of 0 on a stopped totem gives the easter egg reply.
        assertThat(server.send("alice /totemadmin setsize t 0"), containsString("You are beautiful ! (EASTER EGG)"));
        // On a started totem the started check comes before the size value, so 0 no longer reaches
        // the easter egg.
        assertThat(server.send("alice /totemadmin start t", "alice /totemadmin setsize t 0"), containsString("t is already started."));
        assertThat(server.send("alice /totemadmin stop t", "alice /totemadmin setsize t 2"), containsString("t is now 2 blocks high."));
        server.stop();
        // The new size is only read from totems.yml after the stop.
        assertThat(server.read("totems.yml"), containsString("size: 2"));
    }

    @Test
    public void settypeTakesABlockId() throws Exception {
        // 264 is an id that is not a block, 9999 is no material at all, and 41 is accepted as a
        // block.
        String out = server.start().send("join alice op", "alice /totemadmin create t", "alice /totemadmin settype t 264", "alice /totemadmin settype t 9999", "alice /totemadmin settype t 41");
        assertThat(out, containsString("264 is not a block."));
        assertThat(out, containsString("No block has the id 9999."));
        assertThat(out, containsString("Block type of t changed."));
        server.stop();
        assertThat(server.read("totems.yml"), containsString("materialID: 41"));
    }

    @Test
    public void setspawnTakesTheBlockUnderTheFeetAndRewardsamountIsKept() throws Exception {
        // Alice stands at y 70, and the saved spawn is at y 69: the block under her feet.
        server.start().send("join alice op", "alice /totemadmin create t", "alice tp 5 70 -3", "alice /totemadmin setspawn t");
        assertThat(server.send("alice /totemadmin rewardsamount t 4"), containsString("The winner of t draws 4 rewards."));
        server.stop();
        assertThat(server.read("totems.yml"), containsString("location: world;5.0;69.0;-3.0"));
        assertThat(server.read("totems.yml"), containsString("rewardsAmount: 4"));
    }

    @Test
    public void listShowsTheReadyTotemsFirst() throws Exception {
        assertThat(server.start().send("join alice op", "alice /totemadmin list"), containsString("No totem yet."));
        String out = server.send("alice /totemadmin create a", "alice /totemadmin create b", "alice /totemadmin setspawn b", "alice /totemadmin list");
        // The set-up b is listed before a although a was created first.
        assertThat(out, containsString("Totems:\n[alice] - b (ready)\n[alice] - a (not set up)"));
    }

    @Test
    public void deleteRemovesTheTotemFromTotemsYml() throws Exception {
        server.start().send("join alice op", "alice /totemadmin create a", "alice /totemadmin create b");
        server.stop();
        // The restart makes the delete act on totems loaded from totems.yml; a started totem can
        // be deleted.
        String out = server.start().send("join alice op", "alice /totemadmin setspawn a", "alice /totemadmin start a", "alice /totemadmin delete a", "alice /totemadmin list");
        assertThat(out, containsString("Totem a deleted."));
        assertThat(out, not(containsString("- a ")));
        server.stop();
        // a is gone from the file while b, created in the same run, stays.
        assertThat(server.read("totems.yml"), not(containsString("a:")));
        assertThat(server.read("totems.yml"), containsString("b:"));
    }

    @Test
    public void startCountsDownThenRaisesTheColumnAndStopClearsIt() throws Exception {
        // Stop on a stopped totem and start on a totem without a spawn are both refused.
        String out = server.start().send("join alice op", "alice /totemadmin create t", "alice /totemadmin stop t", "alice /totemadmin start t");
        assertThat(out, containsString("t is not started."));
        assertThat(out, containsString("t is not set up"));
        // With the default countdown of 10 s, the default column fills 64 to 68, five blocks,
        // while the spawn block at 63 and 69 stay air.
        out = server.send("alice /totemadmin setspawn t", "alice /totemadmin start t", "alice /totemadmin start t", "wait 10", "block 0 63 0", "block 0 64 0", "block 0 68 0", "block 0 69 0");
        assertThat(out, containsString("Totem t started."));
        assertThat(out, containsString("t is already started."));
        assertThat(out, containsString("[broadcast] [Totem] Totem t appears in 9 s.\n"));
        // The 1 s broadcast is followed directly by the appearance message.
        assertThat(out, containsString("[broadcast] [Totem] Totem t appears in 1 s.\n[broadcast] [Totem] Totem t has appeared, break it!"));
        assertThat(out, containsString("block 0 63 0 is AIR\n[world] block 0 64 0 is DIAMOND_BLOCK\n[world] block 0 68 0 is DIAMOND_BLOCK\n[world] block 0 69 0 is AIR"));
        out = server.send("alice /totemadmin stop t", "block 0 64 0", "block 0 68 0");
        assertThat(out, containsString("[broadcast] [Totem] Totem t stopped."));
        // Stop turns the column blocks back to air.
        assertThat(out, containsString("block 0 64 0 is AIR\n[world] block 0 68 0 is AIR"));
    }

    @Test
    public void reloadShowsAnEditedMessageAndPrefix() throws Exception {
        server.start().send("join alice op");
        // Both edits land while the server runs, so only the reload can make them show.
        server.edit("messages.yml", "prefix: '&6[Totem]&r'", "prefix: '&6<T>'");
        server.edit("messages.yml", "Totem %totem% created.", "Totem %totem% is born.");
        assertThat(server.send("alice /totemadmin reload"), containsString("[alice] <T> config.yml and messages.yml reloaded."));
        assertThat(server.send("alice /totemadmin create t"), containsString("[alice] <T> Totem t is born."));
    }
}
