package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.di.util.ViewModelFactory;

/**
 * Builds GuideShopsViewModel through CheckoutViewModelProvider rather than CheckoutModule, from a
 * ViewModelFactory instead of the implementation directly.
 */
public final class GuideShopsPresenterFactory implements h.b.b<GuideShopsViewModel> {
  private final CheckoutViewModelProvider module;

  private final k.a.a<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider;

  public GuideShopsPresenterFactory(CheckoutViewModelProvider module,
      k.a.a<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider) {
    this.module = module;
    this.guideShopsLazyProvider = guideShopsLazyProvider;
  }

  @Override
  public GuideShopsViewModel get() {
    // Reads the provider on each call; the module then turns that factory into the view model.
    return provideGuideShopsPresenter(module, guideShopsLazyProvider.get());
  }

  public static GuideShopsPresenterFactory create(CheckoutViewModelProvider module,
      k.a.a<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider) {
    return new GuideShopsPresenterFactory(module, guideShopsLazyProvider);
  }

  public static GuideShopsViewModel provideGuideShopsPresenter(CheckoutViewModelProvider instance,
      ViewModelFactory<GuideShopsViewModelImpl> viewModelFactory) {
    GuideShopsViewModel viewModel = instance.createViewModel(viewModelFactory);
    h.b.d.e(viewModel);
    return viewModel;
  }
}
