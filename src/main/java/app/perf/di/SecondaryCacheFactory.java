/*
 * Exposes the secondary Cache given to PerfModule through InstanceSource, kept apart from the
 * primary Cache that PrimaryCacheFactory hands out. Both get and the static provideSecondaryCache
 * read the value from the module on every call and pass it through NullChecks.checkNotNull.
 */
package app.perf.di;

import cache.Cache;
import checks.NullChecks;
import inject.InstanceSource;

public final class SecondaryCacheFactory implements InstanceSource {
  private final PerfModule module;

  public SecondaryCacheFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideSecondaryCache(module);
  }

  public static SecondaryCacheFactory create(PerfModule module) {
    return new SecondaryCacheFactory(module);
  }

  public static Cache provideSecondaryCache(PerfModule module) {
    return (Cache) NullChecks.checkNotNull(module.provideSecondaryCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
