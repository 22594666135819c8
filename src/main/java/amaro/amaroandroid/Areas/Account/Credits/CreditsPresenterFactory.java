/*
 * Supplies the CreditsViewModel by passing the ViewModelFactory from its provider to
 * CreditsModule.provideViewModel. A null result is rejected by
 * Preconditions.checkNotNullFromProvides, which throws a NullPointerException. The static method
 * lets this step run without a factory instance.
 */
package amaro.amaroandroid.Areas.Account.Credits;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CreditsPresenterFactory implements Factory<CreditsViewModel> {
  private final CreditsModule module;

  private final Provider<ViewModelFactory<CreditsViewModelImpl>> provider;

  public CreditsPresenterFactory(CreditsModule module,
      Provider<ViewModelFactory<CreditsViewModelImpl>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreditsPresenterFactory create(CreditsModule module,
      Provider<ViewModelFactory<CreditsViewModelImpl>> provider) {
    return new CreditsPresenterFactory(module, provider);
  }

  public static CreditsViewModel provideCreditsPresenter(CreditsModule instance,
      ViewModelFactory<CreditsViewModelImpl> viewModel) {
    CreditsViewModel creditsViewModel = instance.provideViewModel(viewModel);
    Preconditions.checkNotNullFromProvides(creditsViewModel);
    return creditsViewModel;
  }

  @Override public CreditsViewModel get() {
    // provider.get() runs on every call, but DaggerCreditsComponent wraps this factory in
    // DoubleCheck, so there it runs once.
    return provideCreditsPresenter(module, provider.get());
  }
}
