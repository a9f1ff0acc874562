// Stand-in for Forge's RegistryObject, not the real class: holds a registered value.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final T value;

    public RegistryObject(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
