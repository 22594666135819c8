/*
 * Builds the address screens' dependency graph from an AddressDependencies component and a
 * ContextProvider module, both required by the Builder. initialize chains the providers in order:
 * repository, then AddressViewModelImpl, then ViewModelFactory, then AddressViewModel from the
 * component. The view model, activity contract and analytics providers are wrapped in DoubleCheck,
 * so each is computed once per component instance. As a result, AddressListFragment and
 * AddressOptionsDialog get the same view model instance.
 */
package amaro.amaroandroid.Areas.Account.address;

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressComponent implements AddressListContract {
  private Provider<AddressViewModelImpl> addressModelProvider;

  private Provider<AddressRepository> addressProvider;

  private Provider<ViewModelFactory<AddressViewModelImpl>> callbackProvider;

  private Provider<AddressViewModel> presenterProvider;

  private Provider<AddressActivityContract> viewProvider;

  private Provider<AddressAnalytics> actionProvider;

  /**
   * The constructor is private; instances come only from Builder.build, which has already checked
   * both inputs.
   */
  private DaggerAddressComponent(AddressDependencies component, ContextProvider module) {

    initialize(component, module);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers it takes as an argument; reordering these lines
   * would pass null into a factory.
   */
  private void initialize(final AddressDependencies component, final ContextProvider module) {
    this.addressProvider = new AddressDataProvider(module);
    this.addressModelProvider = AddressModelFactory.create(addressProvider);
    this.callbackProvider = ViewModelFactoryProvider.create(addressModelProvider);
    // DoubleCheck computes the value on the first get and returns that same instance on every
    // later call.
    this.presenterProvider = DoubleCheck.provider(AddressCallbackFactory.create(component, callbackProvider));
    this.viewProvider = DoubleCheck.provider(AddressPresenterFactory.create(component));
    this.actionProvider = DoubleCheck.provider(AddressViewFactory.create(component));
  }

  @Override
  public void injectView(AddressListFragment view) {
    injectView2(view);
  }

  @Override
  public void injectFragment(AddressOptionsDialog view) {
    injectFragment2(view);
  }

  /**
   * All three values come from DoubleCheck providers, so repeated injections get the instances
   * cached by this component.
   */
  private AddressListFragment injectView2(AddressListFragment instance) {
    AddressViewInjector.setAddressPresenter(instance, presenterProvider.get());
    AddressViewInjector.setAddressItemView(instance, viewProvider.get());
    AddressViewInjector.setAddressAction(instance, actionProvider.get());
    return instance;
  }

  /**
   * Only the view model is injected into the options dialog.
   */
  private AddressOptionsDialog injectFragment2(AddressOptionsDialog instance) {
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AddressDependencies component;

    private ContextProvider module;

    private Builder() {
    }

    /**
     * A null argument fails here, when set, instead of later in build.
     */
    public Builder setComponent(AddressDependencies component) {
      Preconditions.checkNotNull(component);
      this.component = component;
      return this;
    }

    public Builder setModule(ContextProvider module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    /**
     * Throws IllegalStateException if either setter was never called.
     */
    public AddressListContract build() {
      Preconditions.checkBuilderRequirement(component, AddressDependencies.class);
      Preconditions.checkBuilderRequirement(module, ContextProvider.class);
      return new DaggerAddressComponent(component, module);
    }
  }

  /**
   * Fetches the repository from the ContextProvider on each get with no caching, and throws if it
   * is null.
   */
  private static final class AddressDataProvider implements Provider<AddressRepository> {
    private final ContextProvider contextProvider;

    AddressDataProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public AddressRepository get() {
      AddressRepository repository = contextProvider.getAddressRepository();
      Preconditions.checkNotNullFromComponent(repository);
      return repository;
    }
  }
}
