package com.norlevex.jujutsuhotbar;

import host.Host;

/**
 * What a player does in the stand-in game, in window coordinates of the skill config screen (960x540).
 */
final class Players {
    private Players() {
    }

    /**
     * Opens the config screen, puts the skill of each grid cell into the slot that follows it, and saves.
     */
    static void layOut(Host host, int... cellThenSlot) throws Exception {
        host.run("key BACKSPACE");
        // Arguments come in pairs: a cell, then the slot it goes to.
        for (int i = 0; i < cellThenSlot.length; i += 2) {
            host.run(clickCell(cellThenSlot[i]));
            host.run(clickSlot(cellThenSlot[i + 1]));
        }
        host.run("click 650 440");
    }

    static String clickCell(int cell) {
        // The grid has 3 columns 140 apart and rows 35 apart; for example, cell 4 is clicked at
        // 440, 270.
        return "click " + (300 + cell % 3 * 140) + " " + (235 + cell / 3 * 35);
    }

    static String clickSlot(int slot) {
        // Slots are 46 apart on row 165; for example, slot 8 is clicked at 662.
        return "click " + (294 + slot * 46) + " 165";
    }

    /**
     * Opens the overlay and lets the one-tick restore of the selection pass.
     */
    static void openOverlay(Host host) throws Exception {
        host.run("key C");
        // The tick lets the one-tick restore of the selection run.
        host.run("tick");
    }
}
