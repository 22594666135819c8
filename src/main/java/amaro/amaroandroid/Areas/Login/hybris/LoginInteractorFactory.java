/*
 * Builds a LoginViewModel from a LoginRepository and a CartView that it takes from providers only
 * when get is called. The static create and newInstance let component code either wire the factory
 * or build a view model directly.
 */
package amaro.amaroandroid.Areas.Login.hybris;

import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.LoginRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginInteractorFactory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  private final Provider<CartView> dataStoreProvider;

  public LoginInteractorFactory(
      Provider<LoginRepository> repositoryProvider, Provider<CartView> dataStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static LoginInteractorFactory create(
      Provider<LoginRepository> repositoryProvider, Provider<CartView> dataStoreProvider) {
    return new LoginInteractorFactory(repositoryProvider, dataStoreProvider);
  }

  public static LoginViewModel newInstance(LoginRepository repository, CartView dataStore) {
    return new LoginViewModel(repository, dataStore);
  }

  @Override
  public LoginViewModel get() {
    // Each call builds a fresh view model and asks both providers again, repository first. Any
    // caching has to come from whoever wraps this factory.
    return newInstance(repositoryProvider.get(), dataStoreProvider.get());
  }
}
