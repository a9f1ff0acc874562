// Stand-in for Minecraft's Component, not the real interface: translatable text looked up in the loaded language
// files, with its %s filled from the arguments.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return String.format(LANGUAGE.getOrDefault(key, key), values);
    }
}
