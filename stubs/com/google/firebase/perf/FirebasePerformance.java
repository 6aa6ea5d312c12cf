// Stand-in for Firebase Performance Monitoring (the code also names it perf.PerformanceMonitor,
// performance.PerformanceMonitor, app.perf.PerformanceMonitor and z3.e_2): traces are timed and logged.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance instance = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
