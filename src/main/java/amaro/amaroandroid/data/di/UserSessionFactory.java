/*
 * Supplies the user preference store: get() pulls SharedPreferences from its Provider and passes
 * them to DataModule.createUserPreferences. Other factories in this package, among them
 * AddressFactory, CardsFactory and WishlistFactory, take the resulting UserPrefDataSource as an
 * input.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.login.UserPrefDataSource;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserSessionFactory implements Factory<UserPrefDataSource> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public UserSessionFactory(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserPrefDataSource get() {
    return provideUserSession(module, preferencesProvider.get());
  }

  public static UserPrefDataSource provideUserSession(
      DataModule instance, SharedPreferences preferences) {
    UserPrefDataSource dataSource = instance.createUserPreferences(preferences);
    // Throws NullPointerException if the module returns null, before any repository that depends
    // on this store is built.
    Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }

  public static UserSessionFactory create(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new UserSessionFactory(module, preferencesProvider);
  }
}
