/*
 * Wires the identification screen: when onResult receives an IdentificationFragment, it builds an
 * IdentificationPresenter and stores it in the fragment's presenter field. In initialize the
 * providers form a chain. The repository and cart view come from the ContextProvider and feed
 * LoginInteractorFactory, ViewModelFactoryProvider wraps that, and LoginControllerFactory receives
 * the result together with the ViewModelLoader. That last provider is wrapped in DoubleCheck, so
 * one LoginInput is created on first use and shared by every later presenter from this component.
 * Instances come only from builder(), which requires both inputs before build.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify;

import amaro.amaroandroid.Areas.Login.hybris.LoginInput;
import amaro.amaroandroid.Areas.Login.hybris.LoginInteractorFactory;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLoginFragmentComponent implements IdentifyListener {
  private Provider<LoginRepository> repositoryProvider;

  private Provider<CartView> dataStoreProvider;

  private Provider<LoginViewModel> interactorProvider;

  private Provider<ViewModelFactory<LoginViewModel>> lazyInteractorProvider;

  private Provider<LoginInput> controllerProvider;

  /**
   * Private so that creation goes through Builder, which has already rejected null inputs.
   */
  private DaggerLoginFragmentComponent(
      ViewModelLoader viewModuleParam, ContextProvider componentParam) {

    initialize(viewModuleParam, componentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is made on every call, but after the first call controllerProvider.get returns
   * the same cached LoginInput, so presenters from one component share it.
   */
  private IdentificationPresenter createViewModel() {
    return new IdentificationPresenter(controllerProvider.get());
  }

  private void initialize(
      final ViewModelLoader viewModuleParam,
      final ContextProvider componentParam) {
    // Keep this order, because each provider is passed into the next assignment. Nothing is read
    // from componentParam yet; its getters run only when a provider's get is called.
    this.repositoryProvider = new RepositoryProvider(componentParam);
    this.dataStoreProvider = new UserDataProvider(componentParam);
    this.interactorProvider =
        LoginInteractorFactory.create(repositoryProvider, dataStoreProvider);
    this.lazyInteractorProvider = ViewModelFactoryProvider.create(interactorProvider);
    this.controllerProvider =
        DoubleCheck.provider(LoginControllerFactory.create(viewModuleParam, lazyInteractorProvider));
  }

  @Override
  public void onResult(IdentificationFragment fragment) {
    injectMembers(fragment);
  }

  private IdentificationFragment injectMembers(
      IdentificationFragment identificationFragment) {
    // Injection happens at onResult, and any presenter the fragment already held is overwritten.
    ViewModelInjector.setViewModel(identificationFragment, createViewModel());
    return identificationFragment;
  }

  public static final class Builder {
    private ViewModelLoader viewModule;

    private ContextProvider component;

    private Builder() {}

    public IdentifyListener build() {
      // Throws IllegalStateException if either setter was never called.
      Preconditions.checkBuilderRequirement(viewModule, ViewModelLoader.class);
      Preconditions.checkBuilderRequirement(component, ContextProvider.class);
      return new DaggerLoginFragmentComponent(viewModule, component);
    }

    public Builder setViewModule(ViewModelLoader viewModule) {
      // Null is rejected at once with a NullPointerException, not later at build time.
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public Builder setComponent(ContextProvider component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static final class UserDataProvider implements Provider<CartView> {
    private final ContextProvider component;

    UserDataProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public CartView get() {
      // The cart repository is queried on every get, so any reuse of it is up to the
      // ContextProvider. A null result raises a NullPointerException here.
      return Preconditions.checkNotNullFromComponent(component.getCartRepository());
    }
  }

  private static final class RepositoryProvider implements Provider<LoginRepository> {
    private final ContextProvider component;

    RepositoryProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public LoginRepository get() {
      // The login repository is the ContextProvider's OAuth repository, and a null result fails in
      // the same way.
      return Preconditions.checkNotNullFromComponent(component.getOAuthRepository());
    }
  }
}
