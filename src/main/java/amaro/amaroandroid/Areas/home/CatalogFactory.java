package amaro.amaroandroid.Areas.home;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CatalogFactory implements h.b.b<HomeViewModel> {
  private final HomeViewModelProviders module;

  private final k.a.a<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider;

  public CatalogFactory(HomeViewModelProviders module,
      k.a.a<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider) {
    this.module = module;
    this.cartLazyProvider = cartLazyProvider;
  }

  @Override
  public HomeViewModel get() {
    // Resolves the HomeViewModelImpl factory on each call and lets the module produce the
    // HomeViewModel from it.
    return provideInstance(module, cartLazyProvider.get());
  }

  public static CatalogFactory create(HomeViewModelProviders module,
      k.a.a<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider) {
    return new CatalogFactory(module, cartLazyProvider);
  }

  public static HomeViewModel provideInstance(HomeViewModelProviders module,
      ViewModelFactory<HomeViewModelImpl> presenterFactory) {
    HomeViewModel viewModel = module.provideHomeViewModel(presenterFactory);
    h.b.d.e(viewModel);
    return viewModel;
  }
}
