// Stand-in for Forge's Capability, not the real class: a key under which an entity holds an attached object.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
