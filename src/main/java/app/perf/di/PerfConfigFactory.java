/*
 * Exposes the a_2 object from PerfModule.providePerfConfig through InstanceSource. Both get and
 * the static providePerfConfig ask the module again on every call and pass the result through
 * NullChecks.checkNotNull; create is static shorthand for the constructor.
 */
package app.perf.di;

import checks.NullChecks;
import inject.InstanceSource;

public final class PerfConfigFactory implements InstanceSource {
  private final PerfModule module;

  public PerfConfigFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.perf.config.a_2 get() {
    return providePerfConfig(module);
  }

  public static PerfConfigFactory create(PerfModule module) {
    return new PerfConfigFactory(module);
  }

  public static com.google.firebase.perf.config.a_2 providePerfConfig(PerfModule module) {
    return (com.google.firebase.perf.config.a_2) NullChecks.checkNotNull(module.providePerfConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
