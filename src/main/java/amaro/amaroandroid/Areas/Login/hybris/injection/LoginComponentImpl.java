/*
 * Gives a LoginFragment its presenter. initialize chains providers: a LoginRepository and a
 * CartView read from the app-level ContextProvider feed LoginInteractorFactory,
 * ViewModelFactoryProvider wraps that, and PresenterFactory combines it with the module to yield a
 * LoginStateView that DoubleCheck caches. bind puts a LoginPresenter around that cached value into
 * the fragment, and instances are made only through LoginComponentBuilder.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.Login.hybris.LoginInteractorFactory;
import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class LoginComponentImpl implements LoginViewBinder {
  private Provider<LoginRepository> repositoryProvider;

  private Provider<CartView> dataComponentProvider;

  private Provider<LoginViewModel> presenterProvider;

  private Provider<ViewModelFactory<LoginViewModel>> lazyPresenterProvider;

  /**
   * Wrapped by DoubleCheck, so the first get() runs PresenterFactory and every later get() returns
   * that same LoginStateView for this component's lifetime.
   */
  private Provider<LoginStateView> presenter;

  private LoginComponentImpl(LoginViewModelProvider module, ContextProvider appComponent) {

    initialize(module, appComponent);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  /**
   * Each provider is built from the one before it, so this order can't change; DoubleCheck defers
   * PresenterFactory until presenter.get() first runs.
   */
  private void initialize(final LoginViewModelProvider module, final ContextProvider appComponent) {
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.dataComponentProvider = new ServiceProvider(appComponent);
    this.presenterProvider = LoginInteractorFactory.create(repositoryProvider, dataComponentProvider);
    this.lazyPresenterProvider = ViewModelFactoryProvider.create(presenterProvider);
    this.presenter = DoubleCheck.provider(PresenterFactory.create(module, lazyPresenterProvider));
  }

  @Override
  public void bind(LoginFragment fragment) {
    injectMembers(fragment);
  }

  private LoginFragment injectMembers(LoginFragment instance) {
    LoginFieldInjector.injectState(instance, createState());
    return instance;
  }

  /**
   * Each call makes a new LoginPresenter, but all of them wrap the one LoginStateView held by
   * presenter.
   */
  private LoginPresenter createState() {
    return new LoginPresenter(
        presenter.get());
  }

  /**
   * Not cached: each get() asks getCartRepository again and throws NullPointerException if it
   * returns null.
   */
  private static final class ServiceProvider implements Provider<CartView> {
    private final ContextProvider appComponent;

    ServiceProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      CartView cartView = appComponent.getCartRepository();
      Preconditions.checkNotNullFromComponent(cartView);
      return cartView;
    }
  }

  /**
   * Same pattern for the LoginRepository, read through getOAuthRepository on every get().
   */
  private static final class RepositoryProvider implements Provider<LoginRepository> {
    private final ContextProvider appComponent;

    RepositoryProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginRepository get() {
      LoginRepository repository = appComponent.getOAuthRepository();
      Preconditions.checkNotNullFromComponent(repository);
      return repository;
    }
  }

  public static final class LoginComponentBuilder {
    private LoginViewModelProvider module;

    private ContextProvider appComponent;

    private LoginComponentBuilder() {
    }

    /**
     * Rejects null at once with a NullPointerException, so a null never reaches build.
     */
    public LoginComponentBuilder setModule(LoginViewModelProvider module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public LoginComponentBuilder setAppComponent(ContextProvider appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was not called.
     */
    public LoginViewBinder build() {
      Preconditions.checkBuilderRequirement(module, LoginViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new LoginComponentImpl(module, appComponent);
    }
  }
}
