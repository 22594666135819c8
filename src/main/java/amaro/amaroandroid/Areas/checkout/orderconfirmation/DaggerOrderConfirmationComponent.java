/*
 * Wires the order-confirmation screen's dependencies and injects them into an
 * OrderConfirmationFragment when onReady is called. Builder requires both the module and the
 * ContextProvider, then initialize chains providers from the ContextProvider's
 * getCartLocalRepository through ModelFactory and ViewModelFactoryProvider into PresenterFactory,
 * which asks the module for the view model. The presenter provider is wrapped in DoubleCheck, so
 * every fragment injected by one component shares a single OrderConfirmationViewModel. A new
 * OrderConfirmationAnalytics is built on each injection.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import android.content.Context;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class DaggerOrderConfirmationComponent implements OrderConfirmationCallback {
  private final ContextProvider appComponent;

  private Provider<CreditCardView> repositoryProvider;

  private Provider<OrderConfirmationViewModelImpl> modelProvider;

  private Provider<ViewModelFactory<OrderConfirmationViewModelImpl>> modelLazyProvider;

  private Provider<OrderConfirmationViewModel> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each provider is created from the field assigned just before
   * it, so moving a line up would hand null to its factory, and the failure would only show later
   * on get().
   */
  private void initialize(final OrderConfirmationViewModelProvider orderConfirmationModule, final ContextProvider appComponentParam) {
    this.repositoryProvider = new DataRepositoryProvider(appComponentParam);
    this.modelProvider = ModelFactory.create(repositoryProvider);
    this.modelLazyProvider = ViewModelFactoryProvider.create(modelProvider);
    // DoubleCheck caches the first view model it gets, so later injections reuse it instead of
    // calling the module again.
    this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(orderConfirmationModule, modelLazyProvider));
  }

  @Override
  public void onReady(OrderConfirmationFragment fragment) {
    injectView(fragment);
  }

  private OrderConfirmationFragment injectView(OrderConfirmationFragment orderConfirmationFragment) {
    OrderConfirmationMembersInjector.setPresenter(orderConfirmationFragment, presenterProvider.get());
    OrderConfirmationMembersInjector.setModel(orderConfirmationFragment, createNavigator());
    return orderConfirmationFragment;
  }

  /**
   * Reads the context on each call and builds a new analytics object. checkNotNullFromComponent
   * throws NullPointerException if the ContextProvider returns null.
   */
  private OrderConfirmationAnalytics createNavigator() {
    Context context = appComponent.getContext();
    Preconditions.checkNotNullFromComponent(context);
    return new OrderConfirmationAnalytics(context);
  }

  private DaggerOrderConfirmationComponent(OrderConfirmationViewModelProvider orderConfirmationModuleParam,
      ContextProvider appComponentParam) {
    this.appComponent = appComponentParam;

    initialize(orderConfirmationModuleParam, appComponentParam);
  }

  private static final class DataRepositoryProvider implements Provider<CreditCardView> {
    private final ContextProvider component;

    DataRepositoryProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public CreditCardView get() {
      // The repository is fetched from the app component on every get(), not cached, and a null
      // result fails fast with NullPointerException.
      CreditCardView provided = component.getCartLocalRepository();
      Preconditions.checkNotNullFromComponent(provided);
      return provided;
    }
  }

  public static final class Builder {
    private OrderConfirmationViewModelProvider orderConfirmationModule;

    private ContextProvider appComponent;

    private Builder() {
    }

    public Builder orderConfirmationModule(OrderConfirmationViewModelProvider orderConfirmationModule) {
      Preconditions.checkNotNull(orderConfirmationModule);
      this.orderConfirmationModule = orderConfirmationModule;
      return this;
    }

    public Builder appComponent(ContextProvider appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    public OrderConfirmationCallback build() {
      // Throws IllegalStateException if either setter was skipped; the setters themselves reject
      // null.
      Preconditions.checkBuilderRequirement(orderConfirmationModule, OrderConfirmationViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new DaggerOrderConfirmationComponent(orderConfirmationModule, appComponent);
    }
  }
}
