package com.solnero.sensors.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extra properties sent with an event, each scoped to a list of events (an empty list means every event).
 */
public class HdContextProperties {
    private final Map<ContextProperty, List<HdEvent>> scopes = new LinkedHashMap<>();
    private final Map<ContextProperty, String> values = new LinkedHashMap<>();

    public void setProperty(ContextProperty property, List<HdEvent> events, String value) {
        scopes.put(property, events == null ? new ArrayList<>() : new ArrayList<>(events));
        values.put(property, value);
    }

    /** The properties that apply to the given event, by their keys. */
    public Map<String, String> forEvent(HdEvent event) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<ContextProperty, List<HdEvent>> e : scopes.entrySet()) {
            if (e.getValue().isEmpty() || e.getValue().contains(event)) {
                result.put(e.getKey().getKey(), values.get(e.getKey()));
            }
        }
        return result;
    }
}
