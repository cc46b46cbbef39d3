// Stand-in for the Bukkit API: the handlers registered for one event class and its subclasses.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    /** Drops every registered handler, as a server that starts has none. */
    public static void unregisterAll() {
        for (HandlerList list : ALL) {
            list.handlers.clear();
        }
    }

    public void register(Listener listener, Method method) {
        method.setAccessible(true);
        handlers.add(new Object[] {listener, method});
    }

    /**
     * Calls, in the order registered, each handler whose parameter the event is an instance of. A
     * subclass that declares no list of its own (CreatureSpawnEvent) shares its parent's.
     */
    public void call(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method method = (Method) h[1];
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
