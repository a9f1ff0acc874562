/*
 * Client-side state of the skill overlay, held in static fields. toggle opens the overlay for the
 * player's active technique and picks the starting highlight. chooseSlot sends the chosen ability
 * and slot to the server. tick pins the vanilla hotbar slot while the overlay is open and, one
 * tick after opening or a config request, sends the selection captured at that moment back to the
 * server. While a domain expansion is active, domain technique labels are displayed and sent as
 * the cancel-domain key.
 */
package com.norlevex.jujutsuhotbar.client;

import com.norlevex.jujutsuhotbar.data.AddonPlayerData;
import com.norlevex.jujutsuhotbar.integration.JujutsuIntegration;
import com.norlevex.jujutsuhotbar.network.ModNetworking;
import com.norlevex.jujutsuhotbar.network.packet.RequestConfigScreenPacket;
import com.norlevex.jujutsuhotbar.network.packet.SelectAbilityPacket;
import com.norlevex.jujutsuhotbar.network.packet.UpdateLastSlotPacket;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

public final class OverlayState {

    /**
     * Sent in place of a domain technique label while a domain is active; isCancelDomainLabel also
     * recognises it.
     */
    private static final String CANCEL_DOMAIN_KEY = "jujutsu.technique.cancel_domain";

    private static boolean active;
    private static int preservedHotbarSlot;
    private static int highlightedSlot;
    /**
     * -1 means no technique: getLayout then returns the default layout, and chooseSlot skips the
     * last-slot update.
     */
    private static int techniqueId = -1;
    private static int activeAbilityIndex = -1;
    /**
     * Non-null while a restore of the ability selection waits to be sent; cleared once sent or
     * when the player is gone.
     */
    private static PendingRestore pendingRestore;
    /**
     * Recorded the first tick an active domain has the cancel entry selected, and cleared when the
     * domain ends or the overlay closes.
     */
    private static DomainSelectionSwap domainSelectionSwap;

    private OverlayState() {
    }

    public static boolean isActive() {
        return active;
    }

    public static int getTechniqueId() {
        return techniqueId;
    }

    public static int getHighlightedSlot() {
        return highlightedSlot;
    }

    /**
     * Resolves the highlighted slot's label through SkillNameResolver; an out-of-range or empty
     * slot yields the "-" pair.
     */
    public static SkillDisplayData getHighlightedSkill() {
        int[] layout = getLayout();
        if (highlightedSlot < 0 || highlightedSlot >= layout.length) {
            return new SkillDisplayData("-", "-");
        }

        int abilityIndex = layout[highlightedSlot];
        if (abilityIndex == AddonPlayerData.EMPTY_SLOT) {
            return new SkillDisplayData("-", "-");
        }

        return SkillNameResolver.resolve(getDisplayLabel(abilityIndex));
    }

    public static int[] getLayout() {
        return techniqueId < 0
                ? AddonPlayerData.defaultLayout()
                : ClientSyncedData.readLayout(techniqueId);
    }

    public static void toggle(Minecraft minecraft) {
        if (active) {
            close();
            return;
        }

        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        techniqueId = JujutsuIntegration.getActiveTechnique(player);
        // Saved so that tick can hold this hotbar slot while number keys are used.
        preservedHotbarSlot = player.m_150109_().f_35977_;
        activeAbilityIndex = JujutsuIntegration.getSelectedIndex(player);

        int[] layout = getLayout();
        // Fallback order: for example, a saved last slot 4 is used if it holds an ability.
        // Otherwise the slot holding activeAbilityIndex is tried, then the first filled slot,
        // which is 0 when every slot is empty.
        highlightedSlot = ClientSyncedData.readLastSlot(techniqueId);
        if (!isValidFilledSlot(layout, highlightedSlot)) {
            highlightedSlot = slotForAbility(activeAbilityIndex, layout);
        }
        if (!isValidFilledSlot(layout, highlightedSlot)) {
            highlightedSlot = firstFilledSlot(layout);
        }

        // A counter of 1 makes the restore fire on the next tick call, sending the selection
        // captured above.
        pendingRestore = new PendingRestore(activeAbilityIndex, 1);
        active = true;
    }

    public static void requestConfig(Minecraft minecraft) {
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        // Same one-tick restore as in toggle, armed before the config request goes to the server.
        pendingRestore = new PendingRestore(JujutsuIntegration.getSelectedIndex(player), 1);
        ModNetworking.sendToServer(new RequestConfigScreenPacket());
    }

    /**
     * highlightedSlot and pendingRestore are left as they are; the next toggle recomputes the
     * highlight.
     */
    public static void close() {
        active = false;
        techniqueId = -1;
        domainSelectionSwap = null;
    }

    public static void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.f_91074_;
        // With no player the overlay is forced shut and any pending restore is dropped.
        if (player == null) {
            active = false;
            pendingRestore = null;
            return;
        }

        if (pendingRestore != null && pendingRestore.tick()) {
            // The restore carries an empty label, unlike chooseSlot, which sends the resolved
            // label.
            ModNetworking.sendToServer(new SelectAbilityPacket(pendingRestore.originalSelection, ""));
            pendingRestore = null;
        }

        if (active) {
            syncDomainSelection(player);
            // Keep the vanilla hotbar selection fixed while the overlay is open.
            player.m_150109_().f_35977_ = preservedHotbarSlot;
        }
    }

    public static void handleNumberKey(int numberIndex) {
        if (!active) {
            return;
        }

        chooseSlot(numberIndex);
    }

    public static void scroll(double amount) {
        if (!active) {
            return;
        }

        int[] layout = getLayout();
        // With no filled slot, scrolling does nothing.
        if (Arrays.stream(layout).noneMatch(value -> value != AddonPlayerData.EMPTY_SLOT)) {
            return;
        }

        // A negative delta moves to the next slot and a positive one to the previous. Adding
        // layout.length keeps the index non-negative: going back from slot 0 of 9 gives (0 - 1 +
        // 9) % 9 = 8.
        int direction = amount < 0 ? 1 : -1;
        int next = highlightedSlot;
        // At most one full lap is taken. If the current slot is the only filled one, the lap ends
        // on it and it is chosen again.
        for (int i = 0; i < layout.length; i++) {
            next = (next + direction + layout.length) % layout.length;
            if (layout[next] != AddonPlayerData.EMPTY_SLOT) {
                chooseSlot(next);
                return;
            }
        }
    }

    public static String getSlotLabel(int slot) {
        int[] layout = getLayout();
        if (slot < 0 || slot >= layout.length || layout[slot] == AddonPlayerData.EMPTY_SLOT) {
            return "-";
        }

        return SkillNameResolver.resolve(getDisplayLabel(layout[slot])).shortLabel();
    }

    private static void chooseSlot(int slot) {
        int[] layout = getLayout();
        if (slot < 0 || slot >= layout.length) {
            return;
        }

        int targetIndex = layout[slot];
        if (targetIndex == AddonPlayerData.EMPTY_SLOT) {
            return;
        }

        // The label is read from the synced data and swapped for CANCEL_DOMAIN_KEY during an
        // active domain, so the server receives the cancel entry for domain slots.
        String targetLabel = ClientSyncedData.readLabel(techniqueId, targetIndex);
        if (shouldUseCancelDomainLabel(targetLabel)) {
            targetLabel = CANCEL_DOMAIN_KEY;
        }

        highlightedSlot = slot;
        activeAbilityIndex = targetIndex;
        ModNetworking.sendToServer(new SelectAbilityPacket(targetIndex, targetLabel));
        // The last slot is stored per technique, so it is only sent when a technique is known.
        if (techniqueId >= 0) {
            ModNetworking.sendToServer(new UpdateLastSlotPacket(techniqueId, slot));
        }
    }

    /**
     * Each tick while the overlay is open: if a domain is active and the selected ability is the
     * cancel entry, the highlight is moved to the slot holding that ability, overriding the
     * player's choice. When no domain is active, the swap record is cleared; an active domain
     * without the cancel entry selected changes nothing.
     */
    private static void syncDomainSelection(Player player) {
        if (techniqueId < 0) {
            domainSelectionSwap = null;
            return;
        }

        boolean domainActive = JujutsuIntegration.isDomainExpansionActive(player);
        int selectedAbility = JujutsuIntegration.getSelectedIndex(player);
        int selectedSlot = slotForAbility(selectedAbility, getLayout());
        String selectedName = JujutsuIntegration.getSelectedName(player);

        if (domainActive && isCancelDomainLabel(selectedName)) {
            if (domainSelectionSwap == null) {
                domainSelectionSwap = new DomainSelectionSwap(activeAbilityIndex, highlightedSlot, selectedAbility, selectedSlot);
            }

            if (isValidFilledSlot(getLayout(), selectedSlot)) {
                highlightedSlot = selectedSlot;
            }
            return;
        }

        if (!domainActive) {
            domainSelectionSwap = null;
        }
    }

    private static String getDisplayLabel(int abilityIndex) {
        String rawLabel = ClientSyncedData.readLabel(techniqueId, abilityIndex);
        if (shouldUseCancelDomainLabel(rawLabel)) {
            return CANCEL_DOMAIN_KEY;
        }
        return rawLabel;
    }

    private static boolean shouldUseCancelDomainLabel(String rawLabel) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null
                && JujutsuIntegration.isDomainExpansionActive(player)
                && isDomainTechniqueLabel(rawLabel);
    }

    /**
     * Matches keys shaped like "jujutsu.technique.<name>_domain" after normalising. The cancel key
     * itself is excluded, although it has the same shape.
     */
    private static boolean isDomainTechniqueLabel(String rawLabel) {
        String normalized = normalizeLabel(rawLabel);
        return normalized.startsWith("jujutsu.technique.")
                && normalized.endsWith("_domain")
                && !normalized.equals(CANCEL_DOMAIN_KEY);
    }

    /**
     * Accepts either the key or the plain-text name of the cancel entry.
     */
    private static boolean isCancelDomainLabel(String rawLabel) {
        String normalized = normalizeLabel(rawLabel);
        return normalized.equals(CANCEL_DOMAIN_KEY)
                || normalized.equals("Cancel Domain Expansion");
    }

    /**
     * Null becomes "", so the checks above return false instead of throwing. Quotes are stripped,
     * so a quoted name compares equal to the bare one.
     */
    private static String normalizeLabel(String rawLabel) {
        return rawLabel == null ? "" : rawLabel.trim().replace("\"", "");
    }

    private static int slotForAbility(int selectedAbility, int[] layout) {
        for (int i = 0; i < layout.length; i++) {
            if (layout[i] == selectedAbility) {
                return i;
            }
        }
        // -1 means the ability is not in the layout, and isValidFilledSlot rejects it.
        return -1;
    }

    private static int firstFilledSlot(int[] layout) {
        for (int i = 0; i < layout.length; i++) {
            if (layout[i] != AddonPlayerData.EMPTY_SLOT) {
                return i;
            }
        }
        // 0 when no slot is filled, so toggle never leaves a negative highlight.
        return 0;
    }

    private static boolean isValidFilledSlot(int[] layout, int slot) {
        return slot >= 0 && slot < layout.length && layout[slot] != AddonPlayerData.EMPTY_SLOT;
    }

    private static final class PendingRestore {
        private final int originalSelection;
        private int ticksRemaining;

        private PendingRestore(int originalSelection, int ticksRemaining) {
            this.originalSelection = originalSelection;
            this.ticksRemaining = ticksRemaining;
        }

        /**
         * The counter is decremented before the test, so a counter of 1 fires on the first call.
         */
        private boolean tick() {
            ticksRemaining--;
            return ticksRemaining <= 0;
        }
    }

    private record DomainSelectionSwap(
            int restoreAbilityIndex,
            int restoreSlot,
            int cancelAbilityIndex,
            int cancelSlot
    ) {
    }
}
