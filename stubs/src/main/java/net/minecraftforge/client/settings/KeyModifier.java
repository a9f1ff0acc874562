// Stand-in for Forge's KeyModifier, not the real enum.
package net.minecraftforge.client.settings;

/**
 * Forge also defines CONTROL and ALT.
 */
public enum KeyModifier {
    NONE,
    SHIFT
}
