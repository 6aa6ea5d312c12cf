/*
 * Exposes the primary Cache given to PerfModule through InstanceSource; the second cache has its
 * own factory. Both get and the static providePrimaryCache read the value from the module on every
 * call and pass it through NullChecks.checkNotNull.
 */
package app.perf.di;

import cache.Cache;
import checks.NullChecks;
import inject.InstanceSource;

public final class PrimaryCacheFactory implements InstanceSource {
  private final PerfModule module;

  public PrimaryCacheFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return providePrimaryCache(module);
  }

  public static PrimaryCacheFactory create(PerfModule module) {
    return new PrimaryCacheFactory(module);
  }

  public static Cache providePrimaryCache(PerfModule module) {
    return (Cache) NullChecks.checkNotNull(module.providePrimaryCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
