package fr.calvizo.totem;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;

import org.junit.After;
import org.junit.Test;

/**
 * The rewards editor, the game on a started totem, and the totems kept across a restart.
 */
public class GameTest {

    private final StandIn server = new StandIn();

    @After
    public void kill() {
        server.kill();
    }

    /** Alice (op, faction red) sets up totem t, 2 blocks high above 0 63 0, with a diamond as reward, and starts it. */
    private void startTotem() throws Exception {
        // Size 2 above the spawn block gives the column 0 64 0 and 0 65 0; click 45 confirms the
        // one-diamond reward.
        server.start().send("join alice red op", "alice /totemadmin create t", "alice /totemadmin setsize t 2", "alice /totemadmin setspawn t",
                "alice /totemadmin rewards t", "alice put 9 DIAMOND", "alice click 45", "alice /totemadmin start t", "wait 10");
    }

    @Test
    public void rewardsEditorConfirmsOrCancels() throws Exception {
        String out = server.start().send("join alice op", "alice /totemadmin create t", "alice /totemadmin rewards t");
        // The editor opens with cancel in slot 0 and confirm in slot 45.
        assertThat(out, containsString("[alice] inventory \"Rewards: t\"\n[alice]   0: STAINED_GLASS_PANE x1 \"Cancel\""));
        assertThat(out, containsString("[alice]   45: STAINED_GLASS_PANE x1 \"Confirm\""));
        // Click 50 also saves; the stacks put in slots 10 and 44 come back packed from slot 9 on.
        assertThat(server.send("alice put 10 DIAMOND 3", "alice put 44 GOLD_INGOT", "alice click 50"), containsString("Rewards of t saved."));
        // Click -999 falls outside the window and click 3 cancels, so STONE is never saved.
        out = server.send("alice /totemadmin rewards t", "alice put 11 STONE", "alice click -999", "alice click 3");
        assertThat(out, not(containsString("saved")));
        assertThat(out, not(containsString("Exception")));
        out = server.send("alice /totemadmin rewards t");
        assertThat(out, containsString("[alice]   9: DIAMOND x3\n[alice]   10: GOLD_INGOT x1\n[alice]   45:"));
        // After close, clicking 45 saves nothing, so the editor only acts while its window is
        // open.
        assertThat(server.send("alice close", "alice click 45"), not(containsString("saved")));
    }

    @Test
    public void theLastBlockWinsAndGivesTheRewards() throws Exception {
        startTotem();
        // The first break of two leaves one block.
        assertThat(server.send("alice break 0 64 0"), containsString("[broadcast] [Totem] alice (red) broke a block: 1/2 left."));
        String out = server.send("alice break 0 65 0", "block 0 65 0", "alice inv");
        assertThat(out, containsString("[broadcast] [Totem] alice broke the last block: red wins the totem!"));
        assertThat(out, containsString("block 0 65 0 is AIR"));
        // With the default rewards amount the one diamond stack is drawn twice, landing in slots 0
        // and 1.
        assertThat(out, containsString("[alice]   0: DIAMOND x1\n[alice]   1: DIAMOND x1\n"));
        // A won totem is no longer started.
        assertThat(server.send("alice break 0 65 0", "alice /totemadmin stop t"), containsString("t is not started."));
    }

    @Test
    public void creativeNoSwordAndNoFactionAreRefused() throws Exception {
        // Only the sword rule is set; every other setting keeps its default.
        server.write("config.yml", "break-with-sword: true\n");
        startTotem();
        // Creative, no sword, and no faction are each refused, so the block is still there.
        String out = server.send("alice gamemode creative", "alice break 0 64 0", "alice gamemode survival", "alice break 0 64 0",
                "join dave", "dave hold DIAMOND_SWORD", "dave break 0 64 0", "block 0 64 0");
        assertThat(out, containsString("[alice] [Totem] You can't break a totem in creative mode."));
        assertThat(out, containsString("[alice] [Totem] Only a sword breaks a totem."));
        assertThat(out, containsString("[dave] [Totem] You need a faction to break a totem."));
        assertThat(out, containsString("block 0 64 0 is DIAMOND_BLOCK"));
        // Any sword counts, a stone one included.
        assertThat(server.send("alice hold STONE_SWORD", "alice break 0 64 0"), containsString("1/2 left."));
    }

    @Test
    public void aRivalBreakRefillsTheColumn() throws Exception {
        startTotem();
        // Bob, of a rival faction, breaks after alice, and the whole column is put back.
        String out = server.send("join bob blue", "alice break 0 64 0", "bob break 0 65 0", "block 0 64 0", "block 0 65 0");
        assertThat(out, containsString("[broadcast] [Totem] bob (blue) broke a block: the totem is full again!"));
        assertThat(out, containsString("block 0 64 0 is DIAMOND_BLOCK\n[world] block 0 65 0 is DIAMOND_BLOCK"));
        // Counting restarts from the full column, so bob's next break leaves 1/2.
        assertThat(server.send("bob break 0 64 0"), containsString("bob (blue) broke a block: 1/2 left."));
    }

    @Test
    public void rewardsDropWhenTheInventoryIsFull() throws Exception {
        startTotem();
        // Fills all 36 slots of alice's inventory with stone before the win.
        for (int slot = 0; slot < 36; slot++) server.send("alice close", "alice put " + slot + " STONE");
        String out = server.send("alice break 0 64 0", "alice break 0 65 0");
        // With no room left, both draws drop at 0 64 0.
        assertThat(out, containsString("red wins the totem!\n[world] dropped DIAMOND x1 at 0 64 0\n[world] dropped DIAMOND x1 at 0 64 0"));
    }

    @Test
    public void totemsComeBackTheSameAfterARestart() throws Exception {
        // Sets up t with block id 41, size 2, spawn under 3 70 3, rewards amount 1 and two
        // emeralds, and leaves u without a spawn.
        server.start().send("join alice red op", "alice /totemadmin create t", "alice /totemadmin settype t 41", "alice /totemadmin setsize t 2",
                "alice tp 3 70 3", "alice /totemadmin setspawn t", "alice /totemadmin rewardsamount t 1",
                "alice /totemadmin rewards t", "alice put 9 EMERALD 2", "alice click 45", "alice /totemadmin create u");
        server.stop();
        String out = server.start().send("join alice red op", "alice /totemadmin list", "alice /totemadmin start t", "wait 10",
                "block 3 70 3", "block 3 71 3", "block 3 72 3", "alice break 3 70 3", "alice break 3 71 3", "alice inv");
        assertThat(out, containsString("[alice] - t (ready)\n[alice] - u (not set up)"));
        // Type, size and spawn survive: GOLD_BLOCK at 70 and 71, air at 72.
        assertThat(out, containsString("block 3 70 3 is GOLD_BLOCK\n[world] block 3 71 3 is GOLD_BLOCK\n[world] block 3 72 3 is AIR"));
        assertThat(out, containsString("red wins the totem!\n[alice] inventory \"Inventory\"\n[alice]   0: EMERALD x2\n"));
        // Rewards amount 1 survives, so only one draw is given.
        assertThat(out, not(containsString("1: EMERALD")));
    }
}
