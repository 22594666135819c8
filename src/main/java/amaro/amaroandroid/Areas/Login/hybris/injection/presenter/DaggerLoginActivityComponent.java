/*
 * Supplies a RecoverFragment with its LoginStateView: onResult writes the value from
 * presenterProvider into the fragment's viewModel field. initialize chains the same repository,
 * cart view, LoginViewModel and ViewModelFactory providers as the identification component. It
 * then passes the factory and the RecoverViewModelProvider to PresenterFactory. Because that
 * provider is wrapped in DoubleCheck, the first injection creates the LoginStateView and every
 * later fragment injected by this component gets the same instance. Components are built only
 * through builder(), which demands both inputs.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter;

import amaro.amaroandroid.Areas.Login.hybris.LoginInteractorFactory;
import amaro.amaroandroid.Areas.Login.hybris.LoginStateView;
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLoginActivityComponent implements RecoverListener {
  private Provider<LoginRepository> repositoryProvider;

  private Provider<CartView> dataStoreProvider;

  private Provider<LoginViewModel> interactorProvider;

  private Provider<ViewModelFactory<LoginViewModel>> lazyInteractorProvider;

  private Provider<LoginStateView> presenterProvider;

  /**
   * Private so that creation goes through Builder, whose checks ensure both arguments are
   * non-null.
   */
  private DaggerLoginActivityComponent(
      RecoverViewModelProvider presenterModuleParam, ContextProvider componentParam) {

    initialize(presenterModuleParam, componentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final RecoverViewModelProvider presenterModuleParam,
      final ContextProvider componentParam) {
    // Each provider is used by the next assignment, so this order must be kept. The
    // ContextProvider getters are not called until some get runs.
    this.repositoryProvider = new RepositoryProvider(componentParam);
    this.dataStoreProvider = new UserDataProvider(componentParam);
    this.interactorProvider =
        LoginInteractorFactory.create(repositoryProvider, dataStoreProvider);
    this.lazyInteractorProvider = ViewModelFactoryProvider.create(interactorProvider);
    this.presenterProvider =
        DoubleCheck.provider(
            PresenterFactory.create(presenterModuleParam, lazyInteractorProvider));
  }

  @Override
  public void onResult(RecoverFragment fragment) {
    // The return value of injectPresenter is ignored; the injection works only as a side effect on
    // the fragment.
    injectPresenter(fragment);
  }

  private RecoverFragment injectPresenter(
      RecoverFragment recoverFragment) {
    // No new object is built per injection: the cached LoginStateView itself is assigned, so
    // fragments injected by one component share it.
    PresenterInjector.setPresenter(recoverFragment, presenterProvider.get());
    return recoverFragment;
  }

  public static final class Builder {
    private RecoverViewModelProvider presenterModule;

    private ContextProvider component;

    private Builder() {}

    public RecoverListener build() {
      // Throws IllegalStateException naming the missing type when a setter was skipped.
      Preconditions.checkBuilderRequirement(presenterModule, RecoverViewModelProvider.class);
      Preconditions.checkBuilderRequirement(component, ContextProvider.class);
      return new DaggerLoginActivityComponent(presenterModule, component);
    }

    public Builder setPresenterModule(RecoverViewModelProvider presenterModule) {
      // Null is refused here with a NullPointerException, so build only has to check that the
      // setter was called.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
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
      // The cart repository is looked up from the ContextProvider on each get, and a null result
      // fails with a NullPointerException.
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
      // The login repository is the ContextProvider's OAuth repository, with the same null check.
      return Preconditions.checkNotNullFromComponent(component.getOAuthRepository());
    }
  }
}
