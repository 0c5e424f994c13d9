package com.alritra.gamesdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events inside the SDK: every handler subscribed to a name gets each object published
 * under it, in the order they subscribed.
 */
public class EventBus {
    private static final Map<String, List<EventHandler<Object>>> handlers = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> void subscribe(String name, EventHandler<T> handler) {
        handlers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add((EventHandler<Object>) handler);
    }

    public static void publish(String name, Object data) {
        List<EventHandler<Object>> list = handlers.get(name);
        if (list != null) {
            for (EventHandler<Object> handler : list) {
                handler.call(data);
            }
        }
    }
}
