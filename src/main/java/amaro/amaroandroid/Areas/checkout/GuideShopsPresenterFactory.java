/*
 * A Dagger factory for GuideShopsViewModel: it takes a ViewModelFactory of GuideShopsViewModelImpl
 * from a provider and passes it to CheckoutViewModelProvider.createViewModel, rejecting a null
 * result.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class GuideShopsPresenterFactory implements Factory<GuideShopsViewModel> {
  private final CheckoutViewModelProvider module;

  private final Provider<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider;

  public GuideShopsPresenterFactory(CheckoutViewModelProvider module,
      Provider<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider) {
    this.module = module;
    this.guideShopsLazyProvider = guideShopsLazyProvider;
  }

  @Override
  public GuideShopsViewModel get() {
    // Not memoized: the provider and createViewModel run on every get, so sharing one instance
    // needs a DoubleCheck wrapper around this factory.
    return provideGuideShopsPresenter(module, guideShopsLazyProvider.get());
  }

  public static GuideShopsPresenterFactory create(CheckoutViewModelProvider module,
      Provider<ViewModelFactory<GuideShopsViewModelImpl>> guideShopsLazyProvider) {
    return new GuideShopsPresenterFactory(module, guideShopsLazyProvider);
  }

  public static GuideShopsViewModel provideGuideShopsPresenter(CheckoutViewModelProvider instance,
      ViewModelFactory<GuideShopsViewModelImpl> viewModelFactory) {
    // The module, not this factory, decides how the ViewModelFactory becomes a view model; a null
    // return throws NullPointerException on the next line.
    GuideShopsViewModel viewModel = instance.createViewModel(viewModelFactory);
    Preconditions.checkNotNullFromProvides(viewModel);
    return viewModel;
  }
}
