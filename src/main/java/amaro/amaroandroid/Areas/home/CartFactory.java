package amaro.amaroandroid.Areas.home;

import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.amaroandroid.data.common.CoroutineManager;

public final class CartFactory implements h.b.b<HomeViewModelImpl> {
  private final k.a.a<BannerRepository> userDataProvider;

  private final k.a.a<CoroutineManager> dataRepositoryProvider;

  public CartFactory(k.a.a<BannerRepository> userDataProvider,
      k.a.a<CoroutineManager> dataRepositoryProvider) {
    this.userDataProvider = userDataProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public HomeViewModelImpl get() {
    // Both dependencies are resolved at call time, and every call constructs a new
    // HomeViewModelImpl; the banner repository is passed first.
    return provideInstance(userDataProvider.get(), dataRepositoryProvider.get());
  }

  public static CartFactory create(k.a.a<BannerRepository> userDataProvider,
      k.a.a<CoroutineManager> dataRepositoryProvider) {
    return new CartFactory(userDataProvider, dataRepositoryProvider);
  }

  public static HomeViewModelImpl provideInstance(BannerRepository userData,
      CoroutineManager dataRepository) {
    return new HomeViewModelImpl(userData, dataRepository);
  }
}
