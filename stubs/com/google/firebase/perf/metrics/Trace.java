// Stands in for Firebase Performance's Trace: keeps its attributes and times itself, sending nothing.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTime, duration;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        duration = System.currentTimeMillis() - startTime;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
