/*
 * Dagger factory that obtains the OrderConfirmationViewModel from the module, handing it the
 * ViewModelFactory drawn from its provider.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class PresenterFactory implements Factory<OrderConfirmationViewModel> {
  private final OrderConfirmationViewModelProvider module;

  private final Provider<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel;

  public PresenterFactory(OrderConfirmationViewModelProvider module,
      Provider<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel) {
    this.module = module;
    this.lazyModel = lazyModel;
  }

  /**
   * Pulls a fresh ViewModelFactory on every call. Any caching comes from the DoubleCheck wrapper
   * that DaggerOrderConfirmationComponent puts around this factory.
   */
  @Override
  public OrderConfirmationViewModel get() {
    return provideInstance(module, lazyModel.get());
  }

  public static PresenterFactory create(OrderConfirmationViewModelProvider module,
      Provider<ViewModelFactory<OrderConfirmationViewModelImpl>> lazyModel) {
    return new PresenterFactory(module, lazyModel);
  }

  public static OrderConfirmationViewModel provideInstance(OrderConfirmationViewModelProvider module,
      ViewModelFactory<OrderConfirmationViewModelImpl> presenterFactory) {
    OrderConfirmationViewModel viewModel = module.obtainViewModel(presenterFactory);
    // The module method must not return null; checkNotNullFromProvides throws NullPointerException
    // in that case.
    Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }
}
