/*
 * Exposes the e_2 instance held by PerfModule through InstanceSource. Both get and the static
 * provideFirebaseApp ask the module again on every call and pass the value through
 * NullChecks.checkNotNull together with a message for the null case.
 */
package app.perf.di;

import checks.NullChecks;
import inject.InstanceSource;

public final class FirebaseAppFactory implements InstanceSource {
  private final PerfModule module;

  public FirebaseAppFactory(PerfModule module) {
    this.module = module;
  }

  @Override
  public com.google.firebase.e_2 get() {
    return provideFirebaseApp(module);
  }

  public static FirebaseAppFactory create(PerfModule module) {
    return new FirebaseAppFactory(module);
  }

  public static com.google.firebase.e_2 provideFirebaseApp(PerfModule module) {
    return (com.google.firebase.e_2) NullChecks.checkNotNull(module.provideFirebaseApp(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
