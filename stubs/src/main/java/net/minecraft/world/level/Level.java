// Stand-in for Minecraft's Level, not the real class: the world a player stands in, with nothing in it.
package net.minecraft.world.level;

public class Level {
}
