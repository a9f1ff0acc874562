/*
 * Each test drives the game through text commands and checks the state line printed after each
 * one. That line gives the open screen, whether the overlay is open and which slot it highlights,
 * the selected skill and the vanilla hotbar slot; tests also check data stored on the server and
 * client. Players.layOut places grid cells into hotbar slots counted from 0, while the printed
 * slot and hotbar numbers count from 1, so layOut(host, 1, 1) shows up as slot=2.
 */
package com.norlevex.jujutsuhotbar;

import static com.norlevex.jujutsuhotbar.Players.layOut;
import static com.norlevex.jujutsuhotbar.Players.openOverlay;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlevex.jujutsuhotbar.client.ClientSyncedData;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;

import host.Host;

import java.nio.file.Path;

import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, played through the stand-in game as a player would.
 */
class JobsTest {
    @TempDir
    Path gameDir;

    @Test
    void startRegistersKeysChannelAndSubscribers() throws Exception {
        Host host = Host.start(gameDir);
        // Plain H opens nothing; only shift+H opens the layout editor, Backspace opens the skill
        // grid and C toggles the overlay.
        assertTrue(host.run("key H").startsWith("screen=none"));
        assertTrue(host.run("key H shift").startsWith("screen=HudLayoutScreen"));
        host.run("key ESCAPE");
        assertTrue(host.run("key BACKSPACE").startsWith("screen=SkillConfigScreen"));
        host.run("key ESCAPE");
        assertTrue(host.run("key C").contains("overlay=open"));
    }

    @Test
    void overlayToggleHighlightsFirstFilledSlotAndRestoresSelection() throws Exception {
        Host host = Host.start(gameDir);
        layOut(host, 1, 1, 2, 3);
        KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        // layOut put Blue in slot 2 and Red in slot 4, counting from 1, so opening highlights
        // slot=2, the first filled slot, with selected=1 on Blue.
        assertTrue(host.run("key C").contains("overlay=open slot=2 selected=1 "));
        // jujutsucraft's own handling of the key moves the selection; one tick later the overlay puts it back.
        KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        assertTrue(host.run("tick").contains("selected=1 jujutsu.technique.blue"));
        assertTrue(host.run("key C").contains("overlay=closed"));
    }

    @Test
    void numberKeyPicksSlotAndStoresLastSlot() throws Exception {
        Host host = Host.start(gameDir);
        layOut(host, 1, 1);
        openOverlay(host);
        // For key 2 the host moves the vanilla hotbar to its second slot, yet hotbar=1 shows the
        // overlay kept it in place while it highlighted slot 2 and selected Blue.
        assertTrue(host.run("key 2").endsWith("overlay=open slot=2 selected=1 jujutsu.technique.blue hotbar=1\n"));
        // Slot index 1 is stored as technique 1's last slot on the server and mirrored in the
        // client copy.
        assertEquals(1, AddonPlayerData.readLastSlot(AddonPlayerData.readRoot(host.serverPlayer()), 1));
        assertEquals(1, ClientSyncedData.readLastSlot(1));
        // Key 5 points at an empty slot, so the highlight and the selection stay as they were.
        assertTrue(host.run("key 5").endsWith("overlay=open slot=2 selected=1 jujutsu.technique.blue hotbar=1\n"));
    }

    @Test
    void wheelMovesToNextFilledSlotWrappingWithoutScrollingHotbar() throws Exception {
        Host host = Host.start(gameDir);
        // Blue, Red and Infinity go into slots 2, 4 and 6 counting from 1, leaving gaps that the
        // wheel has to skip.
        layOut(host, 1, 1, 2, 3, 3, 5);
        openOverlay(host);
        assertTrue(host.run("scroll -1").contains("slot=4 selected=3 jujutsu.technique.red hotbar=1"));
        // A wheel event posted while the overlay is open comes back cancelled, so the vanilla
        // hotbar never turns; the move to slot 6 shows after the next tick.
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1)));
        assertTrue(host.run("tick").contains("slot=6 selected=4 jujutsu.technique.infinity hotbar=1"));
        // Scrolling down past the last filled slot wraps to the first one, and scrolling up from
        // slot 2 wraps back to 6.
        assertTrue(host.run("scroll -1").contains("slot=2 selected=1 jujutsu.technique.blue hotbar=1"));
        assertTrue(host.run("scroll 1").contains("slot=6 selected=4 jujutsu.technique.infinity hotbar=1"));
        host.run("key C");
        // With the overlay closed the wheel reaches the vanilla hotbar: floorMod(0 - (-1), 9) is
        // 1, printed as hotbar=2.
        assertTrue(host.run("scroll -1").endsWith("hotbar=2\n"));
    }

    @Test
    void hudDrawsPanelSlotsAndHighlightOnlyWhileOverlayIsOpen() throws Exception {
        Host host = Host.start(gameDir);
        layOut(host, 1, 1);
        String closed = host.run("render");
        assertFalse(closed.contains("fill"));
        openOverlay(host);
        String frame = host.run("render");
        assertTrue(frame.contains("fill 145 498 503 532 #8A0D1117"));
        assertTrue(frame.contains("text 200 509 #FFFFF3E0 \"Blue\""));
        assertTrue(frame.contains("text 257 516 #FFB7B4AE \"3\""));
        host.run("key H shift");
        String editor = host.run("render");
        // Equal first and last positions mean the panel colour appears at most once while the
        // editor is open.
        assertEquals(editor.indexOf("#8A0D1117"), editor.lastIndexOf("#8A0D1117"));
    }

    @Test
    void configScreenListsSkillsAndKeepsSelection() throws Exception {
        Host host = Host.start(gameDir);
        KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        assertTrue(host.run("key BACKSPACE").startsWith("screen=SkillConfigScreen"));
        String frame = host.run("render");
        // Long names are cut with an ellipsis to fit their cell, and the grid shows no row of
        // dashes.
        assertTrue(frame.contains("\"Attack1\"") && frame.contains("\"Infinity\"") && frame.contains("\"Domain Expansion: Inf...\""));
        assertFalse(frame.contains("-----"));
        assertTrue(host.run("tick").contains("selected=1 jujutsu.technique.blue"));
    }

    @Test
    void savingLayoutStoresItForActiveTechniqueOnly() throws Exception {
        Host host = Host.start(gameDir);
        host.run("technique 2");
        layOut(host, 0, 8);
        host.run("technique 1");
        host.run("key BACKSPACE");
        host.run(Players.clickCell(1));
        // With cell 1 picked, number key 2 puts Blue in slot index 1. Slot 3 and then cell 2 put
        // Red there, and the repeat click on cell 2 does not undo it.
        host.run("key 2");
        host.run(Players.clickSlot(3));
        host.run(Players.clickCell(2));
        host.run(Players.clickCell(2));
        assertTrue(host.run("click 650 440").startsWith("screen=none"));
        ServerPlayer player = host.serverPlayer();
        assertArrayEquals(new int[] {-1, 1, -1, 3, -1, -1, -1, -1, -1}, AddonPlayerData.readLayout(player, 1));
        // Saving while technique 1 is active leaves technique 2's layout, with cell 0 in its last
        // slot, untouched.
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, 0}, AddonPlayerData.readLayout(player, 2));
        CompoundTag labels = AddonPlayerData.readLabels(AddonPlayerData.readRoot(player), 1);
        assertEquals("jujutsu.technique.red", labels.m_128461_("3"));
        // Labels are stored under the slot number as a string, and the label of an empty slot is
        // empty.
        assertEquals("", labels.m_128461_("2"));
        openOverlay(host);
        assertTrue(host.run("render").contains("\"Red\""));

        host.run("key BACKSPACE");
        host.run(Players.clickCell(0));
        host.run(Players.clickSlot(0));
        // Escape closes the screen without saving, so slot 0 stays empty even though cell 0 was
        // placed there.
        assertTrue(host.run("key ESCAPE").startsWith("screen=none"));
        assertEquals(-1, AddonPlayerData.readLayout(player, 1)[0]);
    }

    @Test
    void domainSlotShowsAndSendsCancelAndHighlightFollowsServer() throws Exception {
        Host host = Host.start(gameDir);
        layOut(host, 1, 0, 4, 1);
        host.run("domain on");
        openOverlay(host);
        // During a domain, the slot holding index 5 is labelled with its cancel skill, shortened
        // to fit; picking that slot selects cancel_domain.
        assertTrue(host.run("render").contains("\"Ca...\""));
        assertTrue(host.run("key 2").contains("slot=2 selected=5 jujutsu.technique.cancel_domain"));
        assertTrue(host.run("key 1").contains("slot=1 selected=1 jujutsu.technique.blue"));
        for (int i = 0; i < 4; i++) {
            KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        }
        // After four technique-key presses the server is on index 5, and after a tick the
        // highlight follows it to slot 2.
        assertTrue(host.run("tick").contains("slot=2 selected=5 jujutsu.technique.cancel_domain"));
        host.run("domain off");
        assertTrue(host.run("render").contains("\"Do...\""));
    }

    @Test
    void layoutSurvivesRespawnAndIsSentOnLogIn() throws Exception {
        Host host = Host.start(gameDir);
        layOut(host, 1, 1);
        host.run("respawn");
        assertEquals(1, AddonPlayerData.readLayout(host.serverPlayer(), 1)[1]);
        host.save();

        // Clearing the client copy means the next session's overlay can only show Blue from the
        // data sent at log-in, which is read back from the saved file.
        ClientSyncedData.update(new CompoundTag());
        Host next = Host.start(gameDir);
        openOverlay(next);
        assertTrue(next.run("render").contains("\"Blue\""));
    }

    @Test
    void skillNamesComeFromLanguageFileElseTitleCase() throws Exception {
        Host host = Host.start(gameDir);
        host.run("technique 2");
        host.run("key BACKSPACE");
        String frame = host.run("render");
        assertTrue(frame.contains("\"Divergent Fist Barrage\""));
        assertTrue(frame.contains("\"Choso1\""));
        assertTrue(frame.contains("\"Supernova\""));
    }
}
