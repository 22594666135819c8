/*
 * Produces the LoginStateView for the RecoverFragment by passing a ViewModelFactory of
 * LoginViewModel to the RecoverViewModelProvider's obtainViewModel. Each get resolves the factory
 * again and delegates to provideInstance. DaggerLoginActivityComponent wraps this factory in
 * DoubleCheck, so there obtainViewModel runs only once per component.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter;

import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<LoginStateView> {
  private final RecoverViewModelProvider module;

  private final Provider<ViewModelFactory<LoginViewModel>> provider;

  public PresenterFactory(
      RecoverViewModelProvider module, Provider<ViewModelFactory<LoginViewModel>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PresenterFactory create(
      RecoverViewModelProvider module, Provider<ViewModelFactory<LoginViewModel>> provider) {
    return new PresenterFactory(module, provider);
  }

  public static LoginStateView provideInstance(
      RecoverViewModelProvider module, ViewModelFactory<LoginViewModel> provider) {
    // A null from obtainViewModel raises a NullPointerException here instead of reaching the
    // fragment.
    return Preconditions.checkNotNullFromProvides(module.obtainViewModel(provider));
  }

  @Override
  public LoginStateView get() {
    return provideInstance(module, provider.get());
  }
}
