/*
 * Supplies the SharedPreferences that DataModule.provideUserSharedPreferences returns. get() and
 * the static provideAppPreferences take the same path, and create() captures the module so the
 * injector can call get() later.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;
import dagger.internal.Factory;

public final class AppPreferencesFactory
    implements Factory<SharedPreferences> {
  private final DataModule module;

  public AppPreferencesFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideAppPreferences(module);
  }

  public static SharedPreferences provideAppPreferences(DataModule instance) {
    SharedPreferences preferences = instance.provideUserSharedPreferences();
    // A null from the module raises NullPointerException here.
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }

  public static AppPreferencesFactory create(DataModule module) {
    return new AppPreferencesFactory(module);
  }
}
