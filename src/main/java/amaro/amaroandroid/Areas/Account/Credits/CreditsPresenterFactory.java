package amaro.amaroandroid.Areas.Account.Credits;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CreditsPresenterFactory implements h.b.b<CreditsViewModel> {
  private final CreditsModule module;

  private final k.a.a<ViewModelFactory<CreditsViewModelImpl>> provider;

  public CreditsPresenterFactory(CreditsModule module,
      k.a.a<ViewModelFactory<CreditsViewModelImpl>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CreditsPresenterFactory create(CreditsModule module,
      k.a.a<ViewModelFactory<CreditsViewModelImpl>> provider) {
    return new CreditsPresenterFactory(module, provider);
  }

  /**
   * Static counterpart of get(). On each get() the view model factory is read from provider
   * afresh, then handed to the module.
   */
  public static CreditsViewModel provideCreditsPresenter(CreditsModule instance,
      ViewModelFactory<CreditsViewModelImpl> viewModel) {
    CreditsViewModel creditsViewModel = instance.provideViewModel(viewModel);
    h.b.d.e(creditsViewModel);
    return creditsViewModel;
  }

  @Override public CreditsViewModel get() {
    return provideCreditsPresenter(module, provider.get());
  }
}
