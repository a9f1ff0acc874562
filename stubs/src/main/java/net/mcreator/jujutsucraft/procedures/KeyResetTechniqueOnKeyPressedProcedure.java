// Stand-in for jujutsucraft's reset-technique key procedure, not the real class: moves the selector to the
// first entry of the active technique's skill table, which it also holds for the change procedure.
package net.mcreator.jujutsucraft.procedures;

import java.util.List;
import java.util.Map;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class KeyResetTechniqueOnKeyPressedProcedure {
    private record Skill(int index, String name, double cost, boolean passive, boolean physical) {
    }

    private static final Map<Integer, List<Skill>> TECHNIQUES = Map.of(
            1, List.of(
                    new Skill(0, "jujutsu.technique.attack1", 0, false, true),
                    new Skill(1, "jujutsu.technique.blue", 50, false, false),
                    new Skill(2, "-----", 0, false, false),
                    new Skill(3, "jujutsu.technique.red", 100, false, false),
                    new Skill(4, "jujutsu.technique.infinity", 0, true, false),
                    new Skill(5, "jujutsu.technique.void_domain", 1000, false, false)),
            2, List.of(
                    new Skill(0, "jujutsu.technique.attack1", 0, false, true),
                    new Skill(1, "jujutsu.technique.attack4", 0, false, true),
                    new Skill(2, "jujutsu.technique.attack5", 0, false, true),
                    new Skill(3, "jujutsu.technique.attack6", 0, false, true),
                    new Skill(4, "jujutsu.technique.attack7", 0, false, true),
                    new Skill(5, "jujutsu.technique.attack8", 0, false, true),
                    new Skill(6, "jujutsu.technique.attack12", 0, false, true),
                    new Skill(7, "jujutsu.technique.choso1", 40, false, false),
                    new Skill(8, "jujutsu.technique.choso2", 60, false, false),
                    new Skill(9, "jujutsu.technique.choso3", 80, false, false),
                    new Skill(10, "jujutsu.technique.choso4", 120, false, false),
                    new Skill(11, "jujutsu.technique.choso5", 30, true, false),
                    new Skill(12, "jujutsu.technique.choso6", 150, false, false),
                    new Skill(13, "jujutsu.technique.supernova_flowing_red_scale", 200.5, false, false)));

    private KeyResetTechniqueOnKeyPressedProcedure() {
    }

    public static void execute(Level world, double x, double y, double z, Entity entity) {
        select(entity, 0);
    }

    /**
     * Moves the selector by step entries through the active technique's table, wrapping; step 0 selects the first.
     */
    static void select(Entity entity, int step) {
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
            List<Skill> skills = TECHNIQUES.getOrDefault((int) Math.round(vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique), List.of());
            if (skills.isEmpty()) {
                return;
            }
            int position = 0;
            if (step != 0) {
                for (int i = 0; i < skills.size(); i++) {
                    if (skills.get(i).index() == (int) Math.round(vars.PlayerSelectCurseTechnique)) {
                        position = (i + step) % skills.size();
                    }
                }
            }
            Skill skill = skills.get(position);
            boolean domain = entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            vars.PlayerSelectCurseTechnique = skill.index();
            // During a domain expansion its skill stands as the cancel entry under the same index.
            vars.PlayerSelectCurseTechniqueName = domain && skill.name().endsWith("_domain") ? "jujutsu.technique.cancel_domain" : skill.name();
            vars.PlayerSelectCurseTechniqueCost = skill.cost();
            vars.PlayerSelectCurseTechniqueCostOrgin = skill.cost();
            vars.PassiveTechnique = skill.passive();
            vars.PhysicalAttack = skill.physical();
            vars.syncPlayerVariables(entity);
        });
    }
}
