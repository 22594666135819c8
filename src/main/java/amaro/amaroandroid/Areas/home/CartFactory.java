/*
 * Dagger factory that constructs a HomeViewModelImpl from a BannerRepository and a
 * CoroutineManager, each drawn from its own provider.
 */
package amaro.amaroandroid.Areas.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.amaroandroid.data.common.CoroutineManager;

public final class CartFactory implements Factory<HomeViewModelImpl> {
  private final Provider<BannerRepository> userDataProvider;

  private final Provider<CoroutineManager> dataRepositoryProvider;

  public CartFactory(Provider<BannerRepository> userDataProvider,
      Provider<CoroutineManager> dataRepositoryProvider) {
    this.userDataProvider = userDataProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Both providers are queried on every call and a new HomeViewModelImpl is returned each time. In
   * DaggerHomeComponent the CoroutineManager provider is memoized, so one manager is shared, while
   * the BannerRepository is fetched from the app component again on each call.
   */
  @Override
  public HomeViewModelImpl get() {
    return provideInstance(userDataProvider.get(), dataRepositoryProvider.get());
  }

  public static CartFactory create(Provider<BannerRepository> userDataProvider,
      Provider<CoroutineManager> dataRepositoryProvider) {
    return new CartFactory(userDataProvider, dataRepositoryProvider);
  }

  public static HomeViewModelImpl provideInstance(BannerRepository userData,
      CoroutineManager dataRepository) {
    return new HomeViewModelImpl(userData, dataRepository);
  }
}
