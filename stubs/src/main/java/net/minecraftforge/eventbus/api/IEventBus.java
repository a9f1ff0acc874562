// Stand-in for Forge's event bus, not the real one: listeners by event type, called in order until one cancels.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /**
     * Registers a class's static, or an object's instance, methods marked with SubscribeEvent.
     */
    public void register(Object target) {
        Class<?> type = target instanceof Class<?> c ? c : target.getClass();
        Object receiver = target instanceof Class<?> ? null : target;
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != (receiver == null)) {
                continue;
            }
            // No parameter count check; Forge rejects subscribers lacking exactly one event
            // parameter.
            Class<?> eventType = method.getParameterTypes()[0];
            method.setAccessible(true);
            listeners.add(event -> {
                if (eventType.isInstance(event)) {
                    invoke(method, receiver, event);
                }
            });
        }
    }

    /**
     * As Forge tells the event type from the listener itself, an event of another type is not handed on: the
     * cast the listener makes on entry fails before its body runs.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException e) {
                if (!e.getStackTrace()[0].getClassName().equals(IEventBus.class.getName())) {
                    throw e;
                }
            }
        });
    }

    /**
     * Returns whether a listener cancelled the event; listeners after that one are skipped.
     */
    public boolean post(Event event) {
        for (Consumer<Event> listener : List.copyOf(listeners)) {
            // Forge still calls receiveCanceled listeners and orders by priority; here order is
            // registration.
            if (event.isCanceled()) {
                break;
            }
            listener.accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
