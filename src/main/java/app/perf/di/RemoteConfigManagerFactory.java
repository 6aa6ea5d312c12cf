/*
 * Exposes a RemoteConfigManager through InstanceSource. Each call to get or to the static
 * provideRemoteConfigManager makes the module call RemoteConfigManager.getInstance() again. The
 * result passes through NullChecks.checkNotNull with a message for the null case.
 */
package app.perf.di;

import checks.NullChecks;
import inject.InstanceSource;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerFactory implements InstanceSource {
  private final PerfModule module;

  public RemoteConfigManagerFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManager get() {
    return provideRemoteConfigManager(module);
  }

  public static RemoteConfigManagerFactory create(PerfModule module) {
    return new RemoteConfigManagerFactory(module);
  }

  public static RemoteConfigManager provideRemoteConfigManager(PerfModule module) {
    return (RemoteConfigManager) NullChecks.checkNotNull(module.provideRemoteConfigManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
