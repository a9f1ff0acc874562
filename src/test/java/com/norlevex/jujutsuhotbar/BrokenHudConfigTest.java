/*
 * Checks that a config file that is not valid JSON leaves the overlay panel at its default place
 * and is itself not rewritten.
 */
package com.norlevex.jujutsuhotbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokenHudConfigTest {
    @TempDir
    Path gameDir;

    @Test
    void brokenConfigFallsBackToDefaultsAndIsKept() throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config")).resolve("sorceryskillhud-client.json");
        // The panel x of 145 in the check below, rather than 10, shows that the half-readable hudX
        // was not used.
        Files.writeString(config, "{\"hudX\": 10, broken");
        Host host = Host.start(gameDir);
        host.run("key C");
        assertTrue(host.run("render").contains("fill 145 498 503 532 #8A0D1117"));
        assertEquals("{\"hudX\": 10, broken", Files.readString(config));
    }
}
