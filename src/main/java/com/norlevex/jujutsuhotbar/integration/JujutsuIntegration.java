/*
 * Reads the current technique selection from the jujutsucraft per-player variables capability and
 * drives that selection on the server. The selection moves one step per call of the
 * change-technique procedure, so selectExactIndex, selectByLabel and collectAvailableAbilities
 * each call it in a loop capped at 32 steps and stop once a value repeats. Each of those three
 * first captures a Snapshot of the selection fields; the two select methods restore it only when
 * their search fails, while collectAvailableAbilities always restores it. readCurrentOption turns
 * the live variables into an AbilityOption and skips blank or placeholder entries.
 */
package com.norlevex.jujutsuhotbar.integration;

import com.norlevex.jujutsuhotbar.data.AbilityOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.KeyResetTechniqueOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class JujutsuIntegration {
    private JujutsuIntegration() {
    }

    /**
     * SecondTechnique picks which technique value counts as active; the double is rounded, so 3.0
     * gives 3 and 2.6 also gives 3.
     */
    public static int getActiveTechnique(Entity entity) {
        JujutsucraftModVariables.PlayerVariables vars = getVars(entity);
        double technique = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;
        return (int) Math.round(technique);
    }

    public static int getSelectedIndex(Entity entity) {
        return (int) Math.round(getVars(entity).PlayerSelectCurseTechnique);
    }

    public static String getSelectedName(Entity entity) {
        String name = getVars(entity).PlayerSelectCurseTechniqueName;
        return name == null ? "" : name.trim();
    }

    public static boolean isDomainExpansionActive(Entity entity) {
        return entity instanceof LivingEntity living
                && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
    }

    /**
     * Index matching is tried first; the label search runs only when cycling never reached that
     * index, after that attempt has already restored the snapshot.
     */
    public static boolean selectAbility(ServerPlayer player, int index, String name) {
        if (selectExactIndex(player, index)) {
            return true;
        }
        return selectByLabel(player, name);
    }

    public static boolean selectExactIndex(ServerPlayer player, int index) {
        // Captured before any key press so a failed search can put every selection field back.
        Snapshot snapshot = Snapshot.capture(player);
        if (getSelectedIndex(player) == index) {
            return true;
        }

        // Cycle through techniques until the index matches or the cycle repeats
        Set<Integer> seen = new HashSet<>();
        // The starting index counts as seen, so coming back to it ends the loop: with selections
        // 1, 2, 3, 1 and a target of 5, the fourth reading repeats 1 and the loop breaks.
        seen.add(getSelectedIndex(player));
        for (int i = 0; i < 32; i++) {
            KeyChangeTechniqueOnKeyPressedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
            int current = getSelectedIndex(player);
            if (current == index) {
                return true;
            }
            if (!seen.add(current)) {
                break;
            }
        }

        snapshot.restore(player);
        return false;
    }

    public static boolean selectByLabel(ServerPlayer player, String name) {
        String normalizedTarget = normalizeLabel(name);
        // A blank or quote-only name fails at once, without capturing a snapshot or pressing
        // anything.
        if (normalizedTarget.isEmpty()) {
            return false;
        }

        Snapshot snapshot = Snapshot.capture(player);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            AbilityOption current = readCurrentOption(player);
            // Blank or "-----" entries are stepped over without being recorded, but each still
            // uses up one of the 32 iterations.
            if (current == null) {
                KeyChangeTechniqueOnKeyPressedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
                continue;
            }

            // Both sides are normalized, dropping quote characters and surrounding spaces, so a
            // quoted label such as "Blue" matches Blue.
            String normalizedCurrent = normalizeLabel(current.name());
            if (normalizedCurrent.equals(normalizedTarget)) {
                return true;
            }

            // Repeats are detected by normalized name, so two entries with the same label end the
            // search at the second one.
            if (!seen.add(normalizedCurrent)) {
                break;
            }

            KeyChangeTechniqueOnKeyPressedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        }

        snapshot.restore(player);
        return false;
    }

    public static List<AbilityOption> collectAvailableAbilities(ServerPlayer player) {
        Snapshot snapshot = Snapshot.capture(player);
        List<AbilityOption> abilities = new ArrayList<>();

        // The reset call runs first so the walk starts from the reset selection rather than from
        // the player's current one.
        KeyResetTechniqueOnKeyPressedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        Set<Integer> seenIndices = new HashSet<>();
        for (int i = 0; i < 32; i++) {
            AbilityOption current = readCurrentOption(player);
            if (current != null) {
                // The loop ends at the first index seen twice; placeholder entries are not added
                // but still trigger a key press.
                if (!seenIndices.add(current.index())) {
                    break;
                }
                abilities.add(current);
            }

            KeyChangeTechniqueOnKeyPressedProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
        }

        // Restoring unconditionally leaves the player's selection as it was before enumeration.
        snapshot.restore(player);
        return abilities;
    }

    /**
     * Falls back to a fresh default PlayerVariables when the entity lacks the capability, so reads
     * still return values; anything written to that fallback is not kept.
     */
    private static JujutsucraftModVariables.PlayerVariables getVars(Entity entity) {
        return entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY)
                .orElseGet(JujutsucraftModVariables.PlayerVariables::new);
    }

    private static AbilityOption readCurrentOption(Player player) {
        JujutsucraftModVariables.PlayerVariables vars = getVars(player);
        int index = (int) Math.round(vars.PlayerSelectCurseTechnique);
        String name = vars.PlayerSelectCurseTechniqueName == null ? "" : vars.PlayerSelectCurseTechniqueName.trim();
        if (name.isEmpty() || "-----".equals(name)) {
            return null;
        }
        // Cost comes from PlayerSelectCurseTechniqueCostOrgin, not PlayerSelectCurseTechniqueCost.
        return new AbilityOption(
                index,
                name,
                vars.PlayerSelectCurseTechniqueCostOrgin,
                vars.PassiveTechnique,
                vars.PhysicalAttack
        );
    }

    private static String normalizeLabel(String value) {
        return value == null ? "" : value.trim().replace("\"", "");
    }

    /**
     * Copy of the nine selection and overlay fields read before cycling, written back as one set
     * by restore.
     */
    private record Snapshot(
            double selector,
            double cost,
            double costOriginal,
            String name,
            boolean passive,
            boolean physical,
            boolean noChange,
            String overlayCost,
            String overlayCursePower
    ) {
        static Snapshot capture(Player player) {
            JujutsucraftModVariables.PlayerVariables vars = getVars(player);
            return new Snapshot(
                    vars.PlayerSelectCurseTechnique,
                    vars.PlayerSelectCurseTechniqueCost,
                    vars.PlayerSelectCurseTechniqueCostOrgin,
                    vars.PlayerSelectCurseTechniqueName,
                    vars.PassiveTechnique,
                    vars.PhysicalAttack,
                    vars.noChangeTechnique,
                    vars.OverlayCost,
                    vars.OverlayCursePower
            );
        }

        void restore(Player player) {
            // With ifPresent a player without the capability is left untouched;
            // syncPlayerVariables runs only after all nine fields are assigned, so the restored
            // values are sent together.
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
                vars.PlayerSelectCurseTechnique = selector;
                vars.PlayerSelectCurseTechniqueCost = cost;
                vars.PlayerSelectCurseTechniqueCostOrgin = costOriginal;
                vars.PlayerSelectCurseTechniqueName = name;
                vars.PassiveTechnique = passive;
                vars.PhysicalAttack = physical;
                vars.noChangeTechnique = noChange;
                vars.OverlayCost = overlayCost;
                vars.OverlayCursePower = overlayCursePower;
                vars.syncPlayerVariables(player);
            });
        }
    }
}
