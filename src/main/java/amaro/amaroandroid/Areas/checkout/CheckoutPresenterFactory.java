/*
 * A Dagger factory for CheckoutSummaryViewModel: it asks a provider for a ViewModelFactory of
 * CheckoutViewModel and lets the module turn that into the summary view model.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CheckoutPresenterFactory implements Factory<CheckoutSummaryViewModel> {
  private final CheckoutModule module;

  private final Provider<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider;

  public CheckoutPresenterFactory(CheckoutModule module,
      Provider<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider) {
    this.module = module;
    this.viewModelLazyProvider = viewModelLazyProvider;
  }

  public static CheckoutPresenterFactory create(CheckoutModule module,
      Provider<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider) {
    return new CheckoutPresenterFactory(module, viewModelLazyProvider);
  }

  /**
   * Static so callers can build the view model without a factory instance; the module receives the
   * ViewModelFactory rather than a finished CheckoutViewModel.
   */
  public static CheckoutSummaryViewModel provideController(CheckoutModule instance,
      ViewModelFactory<CheckoutViewModel> viewModelFactory) {
    CheckoutSummaryViewModel viewModel = instance.provideCheckoutViewModel(viewModelFactory);
    // A null from the module fails here with NullPointerException instead of reaching the activity
    // or fragments.
    Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }

  @Override
  public CheckoutSummaryViewModel get() {
    return provideController(module, viewModelLazyProvider.get());
  }
}
