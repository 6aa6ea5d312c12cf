/*
 * Exposes the Settings passed to PerfModule through InstanceSource. Both get and the static
 * provideSettings read the value from the module on every call and pass it through
 * NullChecks.checkNotNull with a message for the null case.
 */
package app.perf.di;

import checks.NullChecks;
import inject.InstanceSource;
import settings.Settings;

public final class PerfSettingsFactory implements InstanceSource {
  private final PerfModule module;

  public PerfSettingsFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }

  public static PerfSettingsFactory create(PerfModule module) {
    return new PerfSettingsFactory(module);
  }

  public static Settings provideSettings(PerfModule module) {
    return (Settings) NullChecks.checkNotNull(module.provideSettings(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
