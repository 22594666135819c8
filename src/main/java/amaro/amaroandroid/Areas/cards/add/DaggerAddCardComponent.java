/*
 * Wires the add-card screen. It builds a graph of providers once at construction, then fills
 * fields on AddCardActivity and AddCardFragment when bindActivity or bindFragment is called.
 * Repositories and the Context come from the app-level component through small adapter providers
 * and feed view-model factories. The chain ends in two DoubleCheck-scoped providers, one for the
 * add-card view model and one for the checkout summary view model. An activity and a fragment
 * bound through the same component instance therefore share one checkout summary view model.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.Areas.checkout.CheckoutModule;
import amaro.amaroandroid.Areas.checkout.CheckoutPresenterFactory;
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModelFactory;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAddCardComponent implements AddCardNavigator {
  /**
   * DoubleCheck makes this provider return the same AddCardViewModel for the life of the
   * component.
   */
  private Provider<AddCardViewModel> presenterProvider;

  private Provider<ViewModelFactory<AddCardViewModelImpl>> presenterWrapperProvider;

  private Provider<AddCardViewModelImpl> cardModelProvider;

  private Provider<CardsRepository> cardDataProvider;

  private Provider<ViewModelFactory<CheckoutViewModel>> lazyCheckoutProvider;

  private Provider<CheckoutViewModel> checkoutViewProvider;

  /**
   * This provider is scoped and read by both injectActivity and injectFragment, so both see one
   * checkout summary instance per component.
   */
  private Provider<CheckoutSummaryViewModel> checkoutFlowProvider;

  private Provider<Context> contextProvider;

  private Provider<StoreRepository> dataServiceProvider;

  private Provider<CreditCardView> repositoryProvider;

  private Provider<AddressRepository> addressProvider;

  public static AddCardComponentBuilder builder() {
    return new AddCardComponentBuilder();
  }

  /**
   * Each provider here is built from providers assigned on earlier lines. Moving a line above its
   * inputs would pass a null provider into a factory, and that would fail on the first get().
   */
  private void initialize(final AddCardViewModelProvider module, final CheckoutModule checkoutModuleParam, final amaro.amaroandroid.di.component.ContextProvider appComponent) {
    this.cardDataProvider = new CardDataProvider(appComponent);
    this.cardModelProvider = CardModelFactory.create(cardDataProvider);
    this.presenterWrapperProvider = ViewModelFactoryProvider.create(cardModelProvider);
    // DoubleCheck runs CardPresenterFactory.get() at most once and returns that result afterwards,
    // so createViewModel is not called again on later injections.
    this.presenterProvider = DoubleCheck.provider(CardPresenterFactory.create(module, presenterWrapperProvider));
    this.addressProvider = new AddressProvider(appComponent);
    this.repositoryProvider = new RepositoryProvider(appComponent);
    this.dataServiceProvider = new DataServiceProvider(appComponent);
    this.contextProvider = new ContextProvider(appComponent);
    // The checkout view model is not scoped here. It draws its four inputs through the adapter
    // providers assigned just above.
    this.checkoutViewProvider = CheckoutViewModelFactory.create(addressProvider, repositoryProvider, dataServiceProvider, contextProvider);
    this.lazyCheckoutProvider = ViewModelFactoryProvider.create(checkoutViewProvider);
    // Injection reads only this scoped provider, so the checkout view model behind it is built
    // when a screen first asks for it.
    this.checkoutFlowProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(checkoutModuleParam, lazyCheckoutProvider));
  }

  /**
   * Reading checkoutFlowProvider may create the shared checkout summary view model if no fragment
   * has been bound yet.
   */
  private AddCardActivity injectActivity(AddCardActivity instance) {
    AddCardActivityInjector.injectFlow(instance, checkoutFlowProvider.get());
    return instance;
  }

  /**
   * Both values come from scoped providers, so binding several fragments hands each the same
   * presenter and flow instances.
   */
  private AddCardFragment injectFragment(AddCardFragment instance) {
    AddCardFragmentInjector.injectPresenter(instance, presenterProvider.get());
    AddCardFragmentInjector.injectFlow(instance, checkoutFlowProvider.get());
    return instance;
  }

  @Override
  public void bindFragment(AddCardFragment fragment) {
    injectFragment(fragment);
  }

  @Override
  public void bindActivity(AddCardActivity activity) {
    injectActivity(activity);
  }

  /**
   * The constructor is private, so a component is made only through
   * AddCardComponentBuilder.build(), which has already checked that all three inputs were set.
   */
  private DaggerAddCardComponent(AddCardViewModelProvider moduleParam, CheckoutModule checkoutModuleParam,
                                 amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
    initialize(moduleParam, checkoutModuleParam, appComponentParam);
  }

  /**
   * Asks the app component for the cards repository on each get(). checkNotNullFromComponent
   * throws if that getter returns null.
   */
  private static final class CardDataProvider implements Provider<CardsRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    CardDataProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CardsRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCardsRepository());
    }
  }

  /**
   * Follows the same pattern as CardDataProvider, for the address repository.
   */
  private static final class AddressProvider implements Provider<AddressRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    AddressProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository());
    }
  }

  /**
   * Returns getCartLocalRepository() under the CreditCardView type, which CheckoutViewModelFactory
   * receives as its second provider.
   */
  private static final class RepositoryProvider implements Provider<CreditCardView> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    RepositoryProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CreditCardView get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCartLocalRepository());
    }
  }

  private static final class DataServiceProvider implements Provider<StoreRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    DataServiceProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StoreRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getStoreRepository());
    }
  }

  /**
   * This nested class shares its simple name with the app component type, which is why that type
   * is written with its full package name throughout this class.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    ContextProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getContext());
    }
  }

  /**
   * Collects the three inputs. Each setter rejects null at once through checkNotNull and returns
   * the builder for chaining.
   */
  public static final class AddCardComponentBuilder {
    private AddCardViewModelProvider module;

    private CheckoutModule checkoutModule;

    private amaro.amaroandroid.di.component.ContextProvider appComponent;

    private AddCardComponentBuilder() {
    }

    public AddCardComponentBuilder setModule(AddCardViewModelProvider moduleParam) {
      this.module = Preconditions.checkNotNull(moduleParam);
      return this;
    }

    public AddCardComponentBuilder setCheckoutModule(CheckoutModule checkoutModuleParam) {
      this.checkoutModule = Preconditions.checkNotNull(checkoutModuleParam);
      return this;
    }

    public AddCardComponentBuilder setAppComponent(amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * checkBuilderRequirement throws, naming the class of any input that was never set. Each
     * build() call returns a separate component with its own scoped instances.
     */
    public AddCardNavigator build() {
      Preconditions.checkBuilderRequirement(module, AddCardViewModelProvider.class);
      Preconditions.checkBuilderRequirement(checkoutModule, CheckoutModule.class);
      Preconditions.checkBuilderRequirement(appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
      return new DaggerAddCardComponent(module, checkoutModule, appComponent);
    }
  }
}
