/*
 * Exposes a SessionManager through InstanceSource. Each call to get or to the static
 * provideSessionManager makes the module call SessionManager.getInstance() again. The result
 * passes through NullChecks.checkNotNull with a message for the null case, and create is static
 * shorthand for the constructor.
 */
package app.perf.di;

import checks.NullChecks;
import inject.InstanceSource;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerFactory implements InstanceSource {
  private final PerfModule module;

  public SessionManagerFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }

  public static SessionManagerFactory create(PerfModule module) {
    return new SessionManagerFactory(module);
  }

  public static SessionManager provideSessionManager(PerfModule module) {
    return (SessionManager) NullChecks.checkNotNull(module.provideSessionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
