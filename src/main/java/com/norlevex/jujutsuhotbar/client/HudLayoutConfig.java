/*
 * Persists the HUD position and the skill-name toggle as pretty-printed JSON in the Forge config
 * directory. The file is read lazily on the first get, save or reset. save and reset replace the
 * in-memory record and then rewrite the whole file. I/O errors are swallowed; a failed read leaves
 * the defaults in place.
 */
package com.norlevex.jujutsuhotbar.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class HudLayoutConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("sorceryskillhud-client.json");

    /**
     * Holds the defaults until ensureLoaded reads the file, and is replaced as a whole record on
     * every change.
     */
    private static HudSettings settings = HudSettings.defaults();
    /**
     * Set before any file access, so a missing or unreadable file is not retried on later calls.
     */
    private static boolean loaded;

    private HudLayoutConfig() {
    }

    public static HudSettings get() {
        ensureLoaded();
        return settings;
    }

    public static void save(int hudX, int hudY, boolean showSkillName) {
        // Loading first stops a later lazy load from overwriting the new values with what was on
        // disk.
        ensureLoaded();
        settings = new HudSettings(hudX, hudY, showSkillName);
        write();
    }

    public static void reset() {
        ensureLoaded();
        settings = HudSettings.defaults();
        write();
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }

        loaded = true;
        try {
            if (!Files.exists(CONFIG_PATH)) {
                // A missing file is created from the current defaults.
                write();
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                StoredHudSettings stored = GSON.fromJson(reader, StoredHudSettings.class);
                // Gson returns null for an empty file, in which case the defaults stay.
                if (stored != null) {
                    settings = new HudSettings(stored.hudX, stored.hudY, stored.showSkillName);
                }
            }
        } catch (Exception ignored) {
            settings = HudSettings.defaults();
        }
    }

    private static void write() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Serialised through StoredHudSettings, so the JSON holds exactly hudX, hudY and
                // showSkillName.
                GSON.toJson(new StoredHudSettings(settings.hudX(), settings.hudY(), settings.showSkillName()), writer);
            }
        } catch (Exception ignored) {
        }
    }

    public record HudSettings(int hudX, int hudY, boolean showSkillName) {
        public static HudSettings defaults() {
            // layout clamps this position into the screen, so on a short screen the panel is
            // pinned to the bottom margin.
            return new HudSettings(145, 499, false);
        }
    }

    private record StoredHudSettings(int hudX, int hudY, boolean showSkillName) {
    }
}
