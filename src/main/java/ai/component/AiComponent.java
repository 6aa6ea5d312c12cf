/*
 * Builds a chain of provider objects from a single module and exposes the result through
 * AiStateProvider. Callers get a Builder from builder(), pass the module to module(), then call
 * build(). The private constructor runs initProviders once; it stores the results of seven calls
 * that each take the module. All seven are then fed into z3.g_2.a, whose result is wrapped by
 * z7.a_2.a and kept in performanceMonitor. getAiState reads from that last object on every call.
 */
package ai.component;

import app.perf.di.a_2;
import app.perf.di.b_2;
import app.perf.di.c_2;
import app.perf.di.d_2;
import app.perf.di.e_2;
import app.perf.di.f_2;
import app.perf.di.g_2;
import app.perf.di.h_2;

public final class AiComponent implements AiStateProvider {
    private b8.a_2 firebaseApp;
    private b8.a_2 primaryCache;
    private b8.a_2 settings;
    private b8.a_2 secondaryCache;
    private b8.a_2 remoteConfigManager;
    private b8.a_2 perfConfig;
    private b8.a_2 sessionManager;
    private b8.a_2 performanceMonitor;

    public static Builder builder() {
        return new Builder();
    }

    private void initProviders(a_2 perfModule) {
        this.firebaseApp = c_2.a(perfModule);
        this.primaryCache = e_2.a(perfModule);
        this.settings = d_2.a(perfModule);
        this.secondaryCache = h_2.a(perfModule);
        this.remoteConfigManager = f_2.a(perfModule);
        this.perfConfig = b_2.a(perfModule);
        g_2 createSessionManagerProvider = g_2.a(perfModule);
        this.sessionManager = createSessionManagerProvider;
        // The seven values go in by position, in this order, and the local is the same object
        // stored in sessionManager; swapping arguments changes which value fills each slot.
        this.performanceMonitor = z7.a_2.a(z3.g_2.a(this.firebaseApp, this.primaryCache, this.settings, this.secondaryCache, this.remoteConfigManager, this.perfConfig, createSessionManagerProvider));
    }

    @Override
    public z3.e_2 getAiState() {
        return (z3.e_2) this.performanceMonitor.get();
    }

    private AiComponent(a_2 perfModule) {
        initProviders(perfModule);
    }

    public static final class Builder {
        private a_2 module;

        public AiStateProvider build() {
            // module() must have run first, because the stored module and its expected class go
            // through z7.b_2.a before the component is created from that module.
            z7.b_2.a(this.module, a_2.class);
            return new AiComponent(this.module);
        }

        public Builder module(a_2 perfModule) {
            this.module = (a_2) z7.b_2.b(perfModule);
            return this;
        }

        private Builder() {
        }
    }
}
