/*
 * Supplies SharedPreferences from DataModule.provideCartSharedPreferences. It has the same shape
 * as AppPreferencesFactory, but asks the module for the cart preferences instead of the user ones.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;
import dagger.internal.Factory;

public final class SharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final DataModule module;

  public SharedPreferencesFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferences provideSharedPreferences(DataModule instance) {
    SharedPreferences preferences = instance.provideCartSharedPreferences();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }

  public static SharedPreferencesFactory create(DataModule module) {
    return new SharedPreferencesFactory(module);
  }
}
