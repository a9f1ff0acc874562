/*
 * Walks the shift+H HUD editor through dragging, clamping, toggling the skill name, resetting and
 * saving. After each step it checks the saved JSON, and it also checks the overlay panel drawn
 * from that JSON.
 */
package com.norlevex.jujutsuhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlevex.jujutsuhotbar.client.HudLayoutConfig;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The HUD editor and its config file; the file is read once a game, so this class has one game folder.
 */
class HudEditorTest {
    @TempDir
    static Path gameDir;

    @Test
    void editorDragsClampsTogglesResetsAndSaves() throws Exception {
        Host host = Host.start(gameDir);
        Path config = gameDir.resolve("config/sorceryskillhud-client.json");
        host.run("key H shift");
        // A missing file is written with the defaults on first read.
        assertEquals(new HudLayoutConfig.HudSettings(145, 499, false), read(config));

        // A drop far outside the 960x540 window clamps to 594, 8, which is 960 - 358 - 8 for the
        // 358-wide panel with its 8 margin.
        host.run("drag 200 515 2000 -100");
        assertTrue(host.run("render").contains("Position: 594, 8"));
        // The panel, now at 594, 8, is grabbed at 600, 20 and moved by -300, +180, so it lands at
        // 294, 188.
        host.run("drag 600 20 300 200");
        assertTrue(host.run("render").contains("Position: 294, 188"));
        host.run("click 400 515");
        host.run("key ESCAPE");
        assertEquals(new HudLayoutConfig.HudSettings(294, 188, true), read(config));

        host.run("key C");
        String frame = host.run("render");
        // The panel keeps its 358 width but is 52 tall here against 34 at the default; the extra
        // height holds the name line, drawn as a dash.
        assertTrue(frame.contains("fill 294 188 652 240 #8A0D1117"));
        assertTrue(frame.contains("text 471 195 #FFF0DFC1 \"-\""));

        host.run("key H shift");
        host.run("click 500 515");
        host.run("click 620 515");
        assertEquals(new HudLayoutConfig.HudSettings(145, 498, true), read(config));

        HudLayoutConfig.reset();
        assertEquals(HudLayoutConfig.HudSettings.defaults(), read(config));
    }

    /**
     * Strips all whitespace and picks each value by its key with a regex, so the check does not
     * depend on how the file is formatted.
     */
    private static HudLayoutConfig.HudSettings read(Path config) throws Exception {
        String json = Files.readString(config).replaceAll("\\s", "");
        return new HudLayoutConfig.HudSettings(number(json, "hudX"), number(json, "hudY"), json.contains("\"showSkillName\":true"));
    }

    private static int number(String json, String key) {
        return Integer.parseInt(json.replaceAll(".*\"" + key + "\":(-?\\d+).*", "$1"));
    }
}
