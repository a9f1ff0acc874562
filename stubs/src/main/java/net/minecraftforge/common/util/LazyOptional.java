// Stand-in for Forge's LazyOptional, not the real class: a capability that may be absent.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    /**
     * No invalidation here, unlike Forge's LazyOptional.
     */
    private final T value;

    private LazyOptional(T value) {
        this.value = value;
    }

    public static <T> LazyOptional<T> ofNullable(T value) {
        return new LazyOptional<>(value);
    }

    public T orElseGet(Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
