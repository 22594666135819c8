/*
 * Supplies a LoginStateView by asking the LoginViewModelProvider module to build it from a
 * ViewModelFactory. get pulls the factory from the provider on each call, and the static
 * providePresenter can be called directly when a factory is already at hand.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;

public final class PresenterFactory implements Factory<LoginStateView> {
  private final LoginViewModelProvider module;

  private final Provider<ViewModelFactory<LoginViewModel>> presenterProvider;

  public PresenterFactory(LoginViewModelProvider module,
                          Provider<ViewModelFactory<LoginViewModel>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static PresenterFactory create(LoginViewModelProvider module,
                                        Provider<ViewModelFactory<LoginViewModel>> presenterProvider) {
    return new PresenterFactory(module, presenterProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so callers never receive a null
   * LoginStateView.
   */
  public static LoginStateView providePresenter(LoginViewModelProvider module,
                                                ViewModelFactory<LoginViewModel> presenterFactory) {
    LoginStateView presenter = module.getViewModel(presenterFactory);
    Preconditions.checkNotNullFromProvides(presenter);
    return presenter;
  }

  @Override
  public LoginStateView get() {
    // No caching here; LoginComponentImpl adds it by wrapping this factory in DoubleCheck.
    return providePresenter(module, presenterProvider.get());
  }
}
