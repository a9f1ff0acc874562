/*
 * Turns a raw skill key into a short hotbar label and a full display name. resolve first loads
 * key-to-name pairs from the jujutsucraft mod's English language JSON into a static table, at most
 * once per run. It then strips quotes and whitespace from the key and takes the translated name,
 * or a title-cased name built from the key's last dotted segment. The short label is a fixed alias
 * if one exists, otherwise a shortened form of that full name.
 */
package com.norlevex.jujutsuhotbar.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.locating.IModFile;

public final class SkillNameResolver {
    private static final Gson GSON = new Gson();
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
    /**
     * Filled only by ensureLoaded; it stays empty when the language file is missing or unreadable,
     * so every key then falls back to formatFallback.
     */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    /**
     * Checked before shorten, so these keys skip the 12-character trimming rules and keep these
     * exact labels.
     */
    private static final Map<String, String> SHORT_ALIASES = Map.ofEntries(
            Map.entry("jujutsu.technique.blue", "Blue"),
            Map.entry("jujutsu.technique.red", "Red"),
            Map.entry("jujutsu.technique.unlimited_void", "Void"),
            Map.entry("jujutsu.technique.dismantle", "Dismantle"),
            Map.entry("jujutsu.technique.dismantle1", "Combo 1"),
            Map.entry("jujutsu.technique.dismantle2", "Combo 2"),
            Map.entry("jujutsu.technique.dismantle3", "Combo 3"),
            Map.entry("jujutsu.technique.gojo1", "Blue Strike"),
            Map.entry("jujutsu.technique.todo_ultra", "Ultra"),
            Map.entry("jujutsu.technique.todo_lariat", "Tackle"),
            Map.entry("jujutsu.technique.choso1", "Slice"),
            Map.entry("jujutsu.technique.choso2", "Conv."),
            Map.entry("jujutsu.technique.choso3", "Piercing"),
            Map.entry("jujutsu.technique.choso4", "Nova"),
            Map.entry("jujutsu.technique.choso5", "Red Scale"),
            Map.entry("jujutsu.technique.choso6", "Blood Wave"),
            Map.entry("jujutsu.technique.attack1", "Attack"),
            Map.entry("jujutsu.technique.attack4", "Strike"),
            Map.entry("jujutsu.technique.attack5", "Heavy"),
            Map.entry("jujutsu.technique.attack6", "Rush"),
            Map.entry("jujutsu.technique.attack7", "Crash"),
            Map.entry("jujutsu.technique.attack8", "Uppercut"),
            Map.entry("jujutsu.technique.attack9", "Burst"),
            Map.entry("effect.domain_expansion", "Domain")
    );
    private static boolean loaded;

    private SkillNameResolver() {
    }

    /**
     * A null key, or one made only of whitespace and quotes, yields "-" for both parts. Example:
     * the untranslated key jujutsu.technique.black_flash gets the full name "Black Flash", which
     * is 11 characters and so is also the short label.
     */
    public static SkillDisplayData resolve(String rawKey) {
        ensureLoaded();

        String normalized = normalizeRaw(rawKey);
        if (normalized.isBlank()) {
            return new SkillDisplayData("-", "-");
        }

        // getOrDefault evaluates its fallback argument first, so formatFallback runs even when a
        // translation exists.
        String fullName = TRANSLATIONS.getOrDefault(normalized, formatFallback(normalized));
        String shortLabel = SHORT_ALIASES.getOrDefault(normalized, shorten(fullName, normalized));
        return new SkillDisplayData(shortLabel, fullName);
    }

    // Reads the English language file from the jujutsucraft mod file once; failures leave the table empty.
    private static void ensureLoaded() {
        if (loaded) {
            return;
        }

        // The flag is set before the load is tried, so a failed load is not repeated on later
        // calls.
        loaded = true;
        try {
            // Any exception in this block, including one from the mod lookup, is swallowed by the
            // catch below.
            IModFile modFile = ModList.get().getModFileById("jujutsucraft").getFile();
            Path languageFile = modFile.findResource("assets", "jujutsucraft", "lang", "en_us.json");
            if (!Files.exists(languageFile)) {
                return;
            }

            try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(languageFile), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, hence the check. Parsing finishes before
                // putAll, so a parse error adds no entries at all.
                Map<String, String> parsed = GSON.fromJson(reader, MAP_TYPE);
                if (parsed != null) {
                    TRANSLATIONS.putAll(parsed);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private static String normalizeRaw(String rawKey) {
        if (rawKey == null) {
            return "";
        }
        // Only outer whitespace and every double quote are removed. Case is kept, so lookups in
        // both maps are case-sensitive.
        return rawKey.trim().replace("\"", "");
    }

    /**
     * Example: "jujutsu.technique.cursed_speech" takes "cursed_speech", which becomes "Cursed
     * Speech". A key ending in a dot gives an empty name.
     */
    private static String formatFallback(String value) {
        if (!value.contains(".")) {
            return toTitle(value);
        }
        String token = value.substring(value.lastIndexOf('.') + 1);
        return toTitle(token.replace('_', ' '));
    }

    private static String shorten(String fullName, String rawKey) {
        String cleaned = fullName.replace("\"", "");
        cleaned = cleaned.replace("Cursed Technique Lapse: ", "");
        cleaned = cleaned.replace("Cursed Technique Reversal: ", "");
        cleaned = cleaned.replace("Maximum: ", "");
        cleaned = cleaned.replace("Domain Expansion", "Domain");
        cleaned = cleaned.replace("New Shadow Style: ", "");
        // Prefix removal runs first, so "Domain Expansion: X" can shrink enough to fit.
        if (cleaned.length() <= 12) {
            return cleaned;
        }

        // For attack keys the last character of the key is used, e.g. jujutsu.technique.attack3
        // gives "Atk 3".
        if (rawKey.startsWith("jujutsu.technique.attack")) {
            return "Atk " + rawKey.substring(rawKey.length() - 1);
        }

        // Example: "Piercing Blood Stream" has 21 characters, and its first two words "Piercing
        // Blood" have 14, so neither fits. It becomes "Piercing ..." below.
        String[] words = cleaned.split(" ");
        if (words.length >= 2) {
            String compact = words[0] + " " + words[1];
            if (compact.length() <= 12) {
                return compact;
            }
        }

        // This is reached only when cleaned is longer than 12 characters, so taking the first nine
        // is in range.
        return cleaned.substring(0, 9) + "...";
    }

    /**
     * Splits on space, underscore or hyphen and skips empty pieces from repeated separators. Each
     * word gets an upper-case first letter and a lower-case rest, joined by single spaces, so
     * "RED--scale" gives "Red Scale".
     */
    private static String toTitle(String value) {
        String[] words = value.split("[ _-]");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isBlank()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.ROOT));
            if (word.length() > 1) {
                builder.append(word.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return builder.toString();
    }
}
