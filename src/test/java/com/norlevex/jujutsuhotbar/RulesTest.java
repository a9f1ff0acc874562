/*
 * Checks the rules under the player-facing features one level down. These cover packet encoding,
 * how stored layouts and last slots are read, and what the server refuses. They also cover how a
 * skill is selected or restored, how names are shortened, where the HUD is clamped, which slot the
 * overlay highlights first, and how the config screen pages.
 */
package com.norlevex.jujutsuhotbar;

import static com.norlevex.jujutsuhotbar.Players.layOut;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlevex.jujutsuhotbar.client.ClientSyncedData;
import com.norlevex.jujutsuhotbar.client.HudLayoutConfig.HudSettings;
import com.norlevex.jujutsuhotbar.client.HudOverlayRenderer;
import com.norlevex.jujutsuhotbar.client.SkillDisplayData;
import com.norlevex.jujutsuhotbar.client.SkillNameResolver;
import com.norlevex.jujutsuhotbar.data.AbilityOption;
import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;
import com.norlevex.jujutsuhotbar.network.ModNetworking;
import com.norlevex.jujutsuhotbar.network.packet.OpenConfigScreenPacket;
import com.norlevex.jujutsuhotbar.network.packet.SaveLayoutPacket;
import com.norlevex.jujutsuhotbar.network.packet.SyncPlayerDataPacket;
import com.norlevex.jujutsuhotbar.network.packet.UpdateLastSlotPacket;

import host.Host;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables.PlayerVariables;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the jobs rest on, related cases grouped.
 */
class RulesTest {
    @TempDir
    Path gameDir;

    @Test
    void packetsRoundTripThroughBytes() {
        // All packets share one buffer, so each decode has to start where the previous one
        // stopped; zero readable bytes at the end shows nothing written was left unread.
        ByteBuf bytes = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        int[] layout = {5, -1, 3, -1, -1, 0, -1, -1, 4};
        List<AbilityOption> options = List.of(
                new AbilityOption(3, "jujutsu.technique.red", 100.5, false, true),
                new AbilityOption(4, "jujutsu.technique.infinity", 0, true, false));
        OpenConfigScreenPacket.encode(new OpenConfigScreenPacket(2, layout, options), buf);
        OpenConfigScreenPacket open = OpenConfigScreenPacket.decode(buf);
        assertEquals(2, open.techniqueId());
        assertArrayEquals(layout, open.layout());
        assertEquals(options, open.options());

        SaveLayoutPacket.encode(new SaveLayoutPacket(1, layout), buf);
        assertArrayEquals(layout, SaveLayoutPacket.decode(buf).layout());

        SyncPlayerDataPacket.encode(new SyncPlayerDataPacket(rootWithLayout(1, 9)), buf);
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, AddonPlayerData.readLayout(SyncPlayerDataPacket.decode(buf).root(), 1));
        // A sync packet built with a null root still decodes to a root whose layouts read as the
        // default.
        SyncPlayerDataPacket.encode(new SyncPlayerDataPacket(null), buf);
        assertArrayEquals(AddonPlayerData.defaultLayout(), AddonPlayerData.readLayout(SyncPlayerDataPacket.decode(buf).root(), 1));
        assertEquals(0, bytes.readableBytes());
    }

    @Test
    void storedLayoutIsReadAsNineSlots() {
        // A missing layout reads as nine empty slots. A stored list of 12 is cut to its first 9,
        // and a list of 3 is padded with -1 up to nine.
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1}, AddonPlayerData.readLayout(new CompoundTag(), 1));
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, AddonPlayerData.readLayout(rootWithLayout(1, 12), 1));
        assertArrayEquals(new int[] {0, 1, 2, -1, -1, -1, -1, -1, -1}, AddonPlayerData.readLayout(rootWithLayout(1, 3), 1));
        assertArrayEquals(AddonPlayerData.defaultLayout(), AddonPlayerData.readLayout(rootWithLayout(1, 3), 2));
        // A missing last slot reads as 0.
        assertEquals(0, AddonPlayerData.readLastSlot(new CompoundTag(), 1));
    }

    @Test
    void serverRefusesOtherTechniqueAndSlotsOutsideTheHotbar() throws Exception {
        Host host = Host.start(gameDir);
        ServerPlayer player = host.serverPlayer();
        int[] layout = {1, -1, -1, -1, -1, -1, -1, -1, 3};
        // The host player's active technique is 1, so a layout sent for technique 2 is dropped,
        // while the one for technique 1 is stored and synced back to the client.
        ModNetworking.sendToServer(new SaveLayoutPacket(2, layout));
        assertArrayEquals(AddonPlayerData.defaultLayout(), AddonPlayerData.readLayout(player, 2));
        ModNetworking.sendToServer(new SaveLayoutPacket(1, layout));
        assertArrayEquals(layout, AddonPlayerData.readLayout(player, 1));
        assertArrayEquals(layout, ClientSyncedData.readLayout(1));

        // Last slot 8 is kept. 9 and -1 lie outside the hotbar and are dropped, leaving 8, and a
        // last slot for the inactive technique 2 is never written.
        ModNetworking.sendToServer(new UpdateLastSlotPacket(1, 8));
        ModNetworking.sendToServer(new UpdateLastSlotPacket(1, 9));
        ModNetworking.sendToServer(new UpdateLastSlotPacket(1, -1));
        ModNetworking.sendToServer(new UpdateLastSlotPacket(2, 4));
        CompoundTag root = AddonPlayerData.readRoot(player);
        assertEquals(8, AddonPlayerData.readLastSlot(root, 1));
        // Type 3 is the NBT int tag, so this checks that no int entry exists under tech_2.
        assertFalse(root.m_128469_("last_slots").m_128425_("tech_2", 3));
    }

    @Test
    void selectAbilityMatchesIndexThenLabelAndRestoresOnMiss() throws Exception {
        Host host = Host.start(gameDir);
        ServerPlayer player = host.serverPlayer();
        PlayerVariables vars = host.variables();
        // With an empty label, the index alone picks Red at jujutsucraft index 3.
        assertTrue(JujutsuIntegration.selectAbility(player, 3, ""));
        assertEquals("jujutsu.technique.red", vars.PlayerSelectCurseTechniqueName);
        // Index 99 matches nothing, so the label, despite its quotes and spaces, finds Infinity at
        // index 4.
        assertTrue(JujutsuIntegration.selectAbility(player, 99, " \"jujutsu.technique.infinity\" "));
        assertEquals(4, vars.PlayerSelectCurseTechnique);

        vars.PlayerSelectCurseTechniqueCost = 42;
        vars.noChangeTechnique = true;
        vars.OverlayCost = "42";
        vars.OverlayCursePower = "7";
        // Neither an unknown label nor an empty one, paired with an unmatched index, selects
        // anything. The copy below shows the selection, its cost and the overlay values kept as
        // they were.
        assertFalse(JujutsuIntegration.selectAbility(player, 99, "jujutsu.technique.unknown"));
        assertFalse(JujutsuIntegration.selectAbility(player, 99, ""));
        PlayerVariables expected = new PlayerVariables();
        vars.copyTo(expected);
        assertEquals(4, expected.PlayerSelectCurseTechnique);
        assertEquals("jujutsu.technique.infinity", expected.PlayerSelectCurseTechniqueName);
        assertEquals(42, expected.PlayerSelectCurseTechniqueCost);
        assertTrue(expected.PassiveTechnique && expected.noChangeTechnique && expected.OverlayCost.equals("42") && expected.OverlayCursePower.equals("7"));
        // The client player also reports index 4.
        assertEquals(4, JujutsuIntegration.getSelectedIndex(Minecraft.m_91087_().f_91074_));

        List<AbilityOption> abilities = JujutsuIntegration.collectAvailableAbilities(player);
        // Collecting the options lists indices 0, 1, 3, 4 and 5 for technique 1 and leaves the
        // selection and its cost as they were.
        assertEquals(List.of(0, 1, 3, 4, 5), abilities.stream().map(AbilityOption::index).toList());
        assertEquals(new AbilityOption(0, "jujutsu.technique.attack1", 0, false, true), abilities.get(0));
        assertEquals(4, vars.PlayerSelectCurseTechnique);
        assertEquals(42, vars.PlayerSelectCurseTechniqueCost);
    }

    @Test
    void skillNamesShortenToTheLabelBudget() {
        assertEquals(new SkillDisplayData("Blue", "Cursed Technique Lapse: Blue"), SkillNameResolver.resolve(" \"jujutsu.technique.blue\" "));
        assertEquals(new SkillDisplayData("Black Flash", "Black Flash"), SkillNameResolver.resolve("jujutsu.technique.black_flash"));
        assertEquals("Meteor", SkillNameResolver.resolve("Maximum: Meteor").shortLabel());
        assertEquals("Atk 2", SkillNameResolver.resolve("jujutsu.technique.attack12").shortLabel());
        assertEquals("Flowing Red", SkillNameResolver.resolve("jujutsu.technique.supernova_flowing_red_scale").shortLabel());
        assertEquals("Domain: I...", SkillNameResolver.resolve("jujutsu.technique.void_domain").shortLabel());
        // Blank or null input gives a dash for both the short label and the full name.
        assertEquals(new SkillDisplayData("-", "-"), SkillNameResolver.resolve("  "));
        assertEquals(new SkillDisplayData("-", "-"), SkillNameResolver.resolve(null));
    }

    @Test
    void hudLayoutIsClampedToTheScreen() {
        // On a 200x50 screen the 358-wide panel cannot fit, so x and y both land on the 8 margin;
        // with the name shown, slotY sits 24 below y.
        HudOverlayRenderer.HudLayout small = HudOverlayRenderer.layout(new Font(), 200, 50, new HudSettings(145, 499, true));
        assertEquals(List.of(8, 8, 32), List.of(small.x(), small.y(), small.slotY()));
        // On 960x540, x 900 clamps to 960 - 358 - 8 = 594 and y -5 rises to 8; without the name,
        // slotY sits only 6 below y.
        HudOverlayRenderer.HudLayout corner = HudOverlayRenderer.layout(new Font(), 960, 540, new HudSettings(900, -5, false));
        assertEquals(List.of(594, 8, 14), List.of(corner.x(), corner.y(), corner.slotY()));
    }

    @Test
    void overlayHighlightsLastSlotThenCurrentSkillThenFirstFilled() throws Exception {
        Host host = Host.start(gameDir);
        // With nothing laid out the overlay opens on slot 1, and scrolling finds no filled slot to
        // move to, so neither the highlight nor the vanilla hotbar moves.
        assertTrue(host.run("key C").contains("overlay=open slot=1"));
        assertTrue(host.run("scroll -1").endsWith("slot=1 selected=0 jujutsu.technique.attack1 hotbar=1\n"));
        host.run("key C");

        layOut(host, 1, 1, 2, 3);
        for (int i = 0; i < 3; i++) {
            KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        }
        // With no last slot stored yet, the highlight goes to the slot holding the current skill,
        // Red in slot 4.
        assertTrue(host.run("key C").contains("slot=4 selected=3"));
        host.run("tick");
        host.run("key 2");
        host.run("key C");
        for (int i = 0; i < 2; i++) {
            KeyChangeTechniqueOnKeyPressedProcedure.execute(null, 0, 0, 0, host.serverPlayer());
        }
        // Once key 2 has stored slot index 1 as the last slot, reopening highlights slot 2, even
        // though the selection is still index 3.
        assertTrue(host.run("key C").contains("slot=2 selected=3"));
    }

    @Test
    void configScreenPagesWithinLimitsAndInactiveButtonsLetClicksThrough() throws Exception {
        Host host = Host.start(gameDir);
        host.run("technique 2");
        host.run("key BACKSPACE");
        // Technique 2 has two pages of skills. m_6375_ and m_6050_ are the calls the host uses for
        // clicks and scrolls, and they return whether the screen took the input.
        Screen screen = Minecraft.m_91087_().f_91080_;
        // On page 1, the click at 630, 210, a scroll up and the clicks at 470, 440 and 560, 440
        // are all refused.
        assertFalse(screen.m_6375_(630, 210, 0));
        assertFalse(screen.m_6050_(0, 0, 1));
        assertFalse(screen.m_6375_(470, 440, 0));
        assertFalse(screen.m_6375_(560, 440, 0));
        assertTrue(host.run("render").contains("\"1/2\""));
        // The click at 680, 210 turns to page 2 and is refused once there. A scroll down is
        // refused on page 2, and so is the click at 590, 235.
        assertTrue(screen.m_6375_(680, 210, 0));
        assertFalse(screen.m_6375_(680, 210, 0));
        assertFalse(screen.m_6050_(0, 0, -1));
        assertFalse(screen.m_6375_(590, 235, 0));
        assertTrue(host.run("render").contains("\"2/2\""));
        // Scrolling up turns back to page 1.
        assertTrue(screen.m_6050_(0, 0, 1));
        assertTrue(host.run("render").contains("\"1/2\""));
    }

    /**
     * Builds the stored shape the layout reads expect: root, then layouts, then a tech_N list
     * holding the ints 0 up to entries - 1.
     */
    private static CompoundTag rootWithLayout(int technique, int entries) {
        ListTag list = new ListTag();
        for (int i = 0; i < entries; i++) {
            list.add(IntTag.m_128679_(i));
        }
        CompoundTag layouts = new CompoundTag();
        layouts.m_128365_("tech_" + technique, list);
        CompoundTag root = new CompoundTag();
        root.m_128365_("layouts", layouts);
        return root;
    }
}
