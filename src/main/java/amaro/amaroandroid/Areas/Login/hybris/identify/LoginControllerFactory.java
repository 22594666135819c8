/*
 * Produces the LoginInput for the identification screen by passing a ViewModelFactory of
 * LoginViewModel to the ViewModelLoader's createViewModel. Each get resolves the factory provider
 * again and delegates to provideInstance, so caching is left to the wrapper, as the fragment
 * component does with DoubleCheck.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify;

import amaro.amaroandroid.Areas.Login.hybris.LoginInput;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginControllerFactory implements Factory<LoginInput> {
  private final ViewModelLoader module;

  private final Provider<ViewModelFactory<LoginViewModel>> provider;

  public LoginControllerFactory(
      ViewModelLoader module, Provider<ViewModelFactory<LoginViewModel>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LoginControllerFactory create(
      ViewModelLoader module, Provider<ViewModelFactory<LoginViewModel>> provider) {
    return new LoginControllerFactory(module, provider);
  }

  public static LoginInput provideInstance(
      ViewModelLoader module, ViewModelFactory<LoginViewModel> provider) {
    // A null from createViewModel becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createViewModel(provider));
  }

  @Override
  public LoginInput get() {
    return provideInstance(module, provider.get());
  }
}
