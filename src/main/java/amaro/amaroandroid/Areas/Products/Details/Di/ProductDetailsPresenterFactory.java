/*
 * Supplies the product-details presenter, a ProductWishlistViewModel, by passing a
 * ProductWishlistViewModelImpl factory to ViewModelModule.createProductDetailsViewModel. get()
 * fetches the factory and delegates to the static providePresenter. DaggerProductDetailsComponent
 * builds this through create and caches the result.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModel;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModelImpl;
import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductDetailsPresenterFactory implements Factory<ProductWishlistViewModel> {
  private final ViewModelModule module;

  private final Provider<ViewModelFactory<ProductWishlistViewModelImpl>> viewModelFactory;

  public ProductDetailsPresenterFactory(ViewModelModule module,
      Provider<ViewModelFactory<ProductWishlistViewModelImpl>> viewModelFactory) {
    this.module = module;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public ProductWishlistViewModel get() {
    // The factory is fetched on every call; only the caller's DoubleCheck wrapper caches anything.
    return providePresenter(module, viewModelFactory.get());
  }

  public static ProductDetailsPresenterFactory create(ViewModelModule module,
      Provider<ViewModelFactory<ProductWishlistViewModelImpl>> viewModelFactory) {
    return new ProductDetailsPresenterFactory(module, viewModelFactory);
  }

  public static ProductWishlistViewModel providePresenter(ViewModelModule instance,
      ViewModelFactory<ProductWishlistViewModelImpl> viewModelFactory) {
    // A null from the module method becomes a NullPointerException here, instead of a null field
    // in the activity.
    return Preconditions.checkNotNullFromProvides(instance.createProductDetailsViewModel(viewModelFactory));
  }
}
