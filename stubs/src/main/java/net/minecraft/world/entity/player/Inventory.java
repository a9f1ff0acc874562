// Stand-in for Minecraft's Inventory, not the real class: only the selected hotbar slot.
package net.minecraft.world.entity.player;

public class Inventory {
    public int f_35977_;
}
