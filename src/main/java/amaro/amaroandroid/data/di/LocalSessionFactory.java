/*
 * Supplies the token store: get() takes SharedPreferences from its Provider and passes them to
 * DataModule.createTokenPreferences. Which preferences reach the module depends on what the
 * injector binds to that Provider, not on this class.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.token.TokenDataSource;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalSessionFactory implements Factory<TokenDataSource> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public LocalSessionFactory(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TokenDataSource get() {
    return provideLocalSession(module, preferencesProvider.get());
  }

  public static TokenDataSource provideLocalSession(
      DataModule instance, SharedPreferences preferences) {
    TokenDataSource dataSource = instance.createTokenPreferences(preferences);
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(dataSource);
    return dataSource;
  }

  public static LocalSessionFactory create(
      DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new LocalSessionFactory(module, preferencesProvider);
  }
}
