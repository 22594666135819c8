package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CheckoutPresenterFactory implements h.b.b<CheckoutSummaryViewModel> {
  private final CheckoutModule module;

  /**
   * Supplies a ViewModelFactory, not the view model itself; the module decides how it becomes a
   * CheckoutSummaryViewModel.
   */
  private final k.a.a<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider;

  public CheckoutPresenterFactory(CheckoutModule module,
      k.a.a<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider) {
    this.module = module;
    this.viewModelLazyProvider = viewModelLazyProvider;
  }

  public static CheckoutPresenterFactory create(CheckoutModule module,
      k.a.a<ViewModelFactory<CheckoutViewModel>> viewModelLazyProvider) {
    return new CheckoutPresenterFactory(module, viewModelLazyProvider);
  }

  public static CheckoutSummaryViewModel provideController(CheckoutModule instance,
      ViewModelFactory<CheckoutViewModel> viewModelFactory) {
    CheckoutSummaryViewModel viewModel = instance.createViewModel(viewModelFactory);
    h.b.d.e(viewModel);
    return viewModel;
  }

  @Override
  public CheckoutSummaryViewModel get() {
    // Reads the provider on every call before handing its result to the module.
    return provideController(module, viewModelLazyProvider.get());
  }
}
