/*
 * Dagger factory that yields the HomeViewModel by giving the module's provideHomeViewModel a
 * ViewModelFactory of HomeViewModelImpl.
 */
package amaro.amaroandroid.Areas.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CatalogFactory implements Factory<HomeViewModel> {
  private final HomeViewModelProviders module;

  private final Provider<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider;

  public CatalogFactory(HomeViewModelProviders module,
      Provider<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider) {
    this.module = module;
    this.cartLazyProvider = cartLazyProvider;
  }

  /**
   * Not cached here. DaggerHomeComponent wraps it in DoubleCheck, so HomeActivity and HomeFragment
   * receive the same HomeViewModel.
   */
  @Override
  public HomeViewModel get() {
    return provideInstance(module, cartLazyProvider.get());
  }

  public static CatalogFactory create(HomeViewModelProviders module,
      Provider<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider) {
    return new CatalogFactory(module, cartLazyProvider);
  }

  public static HomeViewModel provideInstance(HomeViewModelProviders module,
      ViewModelFactory<HomeViewModelImpl> presenterFactory) {
    HomeViewModel viewModel = module.provideHomeViewModel(presenterFactory);
    // Rejects a null result from the module with NullPointerException.
    Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }
}
