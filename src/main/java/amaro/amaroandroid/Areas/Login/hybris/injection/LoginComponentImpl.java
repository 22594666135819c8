package amaro.amaroandroid.Areas.Login.hybris.injection;

import amaro.amaroandroid.Areas.Login.hybris.LoginInteractorFactory;
import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

/**
 * Wires the login fragment. Each bind wraps the state view from a provider chain that is built
 * once per component.
 */
public final class LoginComponentImpl implements LoginViewBinder {
  private k.a.a<LoginRepository> repositoryProvider;

  private k.a.a<CartView> dataComponentProvider;

  private k.a.a<LoginViewModel> presenterProvider;

  private k.a.a<ViewModelFactory<LoginViewModel>> lazyPresenterProvider;

  private k.a.a<LoginStateView> presenter;

  private LoginComponentImpl(LoginViewModelProvider module, ContextProvider appComponent) {

    initialize(module, appComponent);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  /**
   * Order matters: each line reads a field assigned above it, so moving a line up would pass a
   * still-null provider.
   */
  private void initialize(final LoginViewModelProvider module, final ContextProvider appComponent) {
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.dataComponentProvider = new ServiceProvider(appComponent);
    this.presenterProvider = LoginInteractorFactory.create(repositoryProvider, dataComponentProvider);
    this.lazyPresenterProvider = ViewModelFactoryProvider.create(presenterProvider);
    this.presenter = h.b.a.b(PresenterFactory.create(module, lazyPresenterProvider));
  }

  @Override
  public void bind(LoginFragment fragment) {
    injectMembers(fragment);
  }

  private LoginFragment injectMembers(LoginFragment instance) {
    // Each bind builds a new LoginPresenter; only the state view inside it comes from the
    // component's provider.
    LoginFieldInjector.injectState(instance, createState());
    return instance;
  }

  private LoginPresenter createState() {
    return new LoginPresenter(
        presenter.get());
  }

  private static final class ServiceProvider implements k.a.a<CartView> {
    private final ContextProvider appComponent;

    ServiceProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      // Fetched from the app component on every get() call, not kept here.
      CartView cartView = appComponent.getCartView();
      h.b.d.d(cartView);
      return cartView;
    }
  }

  private static final class RepositoryProvider implements k.a.a<LoginRepository> {
    private final ContextProvider appComponent;

    RepositoryProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoginRepository get() {
      LoginRepository repository = appComponent.getLoginRepository();
      h.b.d.d(repository);
      return repository;
    }
  }

  public static final class LoginComponentBuilder {
    private LoginViewModelProvider module;

    private ContextProvider appComponent;

    private LoginComponentBuilder() {
    }

    public LoginComponentBuilder setModule(LoginViewModelProvider module) {
      h.b.d.b(module);
      this.module = module;
      return this;
    }

    public LoginComponentBuilder setAppComponent(ContextProvider appComponent) {
      h.b.d.b(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public LoginViewBinder build() {
      // build() needs both setters to have been called; each setter also rejects null.
      h.b.d.a(module, LoginViewModelProvider.class);
      h.b.d.a(appComponent, ContextProvider.class);
      return new LoginComponentImpl(module, appComponent);
    }
  }
}
