/*
 * Builds the provider graph that fills an OrdersActivity with a cart presenter, an orders list
 * view model and analytics. The builder demands all three inputs. initialize then links
 * ContextProvider to the cart repository, the order repository and a Context. The Context feeds a
 * login check, and the repository plus the login flag feed OrdersViewModelImpl. That is wrapped in
 * a ViewModelFactory and handed to OrdersModule. inject writes the results into the activity.
 * DoubleCheck wraps the presenter, login flag, view model and analytics, so each of these is made
 * once per component.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CheckoutPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.order.OrderContract;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "NullableProblems"
})
public final class OrdersComponent implements OrdersActivityInjector {
  // Every provider field is assigned once, in initialize.
  private Provider<CartView> ordersSessionProvider;

  private Provider<CartViewModel> constructorProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartFactoryProvider;

  private Provider<CartContract> providePresenterProvider;

  private Provider<OrderContract> ordersRemoteProvider;

  private Provider<Context> getContextProvider;

  private Provider<Boolean> provideLoggedProvider;

  private Provider<OrdersViewModelImpl> constructorProvider2;

  private Provider<ViewModelFactory<OrdersViewModelImpl>> factoryProvider;

  private Provider<OrdersViewModel> provideViewModelProvider;

  private Provider<OrdersAnalytics> provideAnalyticsProvider;

  private OrdersComponent(OrdersModule ordersModuleParam,
      CartViewModelProvider cartViewModelProviderParam, ContextProvider contextProviderParam) {

    // The graph is finished inside the constructor, so build returns a ready injector.
    initialize(ordersModuleParam, cartViewModelProviderParam, contextProviderParam);

  }

  public static OrdersComponentBuilder builder() {
    return new OrdersComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrdersModule ordersModuleParam,
      final CartViewModelProvider cartViewModelProviderParam,
      final ContextProvider contextProviderParam) {
    // Order matters: each line uses fields assigned above it, for example the login flag provider
    // needs getContextProvider first.
    this.ordersSessionProvider = new OrdersSessionProvider(contextProviderParam);
    this.constructorProvider = CartViewModelFactory.create(this.ordersSessionProvider);
    this.cartFactoryProvider = ViewModelFactoryProvider.create(this.constructorProvider);
    this.providePresenterProvider = DoubleCheck.provider(CartPresenterFactory.create(cartViewModelProviderParam, this.cartFactoryProvider));
    this.ordersRemoteProvider = new OrderItemsProvider(contextProviderParam);
    // AppContextProvider asks ContextProvider for a Context on every get(), but it is only reached
    // through the cached login provider below.
    this.getContextProvider = new AppContextProvider(contextProviderParam);
    // DoubleCheck fixes the login flag at its first request for the life of this component.
    this.provideLoggedProvider = DoubleCheck.provider(ConnectivityFactory.create(ordersModuleParam, this.getContextProvider));
    // With no cache here, each get() builds a new OrdersViewModelImpl. Each one shares the cached
    // login flag but fetches the repository again.
    this.constructorProvider2 = OrderListFactory.create(this.ordersRemoteProvider, this.provideLoggedProvider);
    this.factoryProvider = ViewModelFactoryProvider.create(this.constructorProvider2);
    // The module's view model is cached, so repeated inject calls on one component receive the
    // same OrdersViewModel.
    this.provideViewModelProvider = DoubleCheck.provider(OrdersListFactory.create(ordersModuleParam, this.factoryProvider));
    this.provideAnalyticsProvider = DoubleCheck.provider(OrdersViewFactory.create(ordersModuleParam));
  }

  private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
    // The presenter is injected first, then the view model, then analytics. The first call to each
    // get() triggers its construction.
    CheckoutPresenterInjector.injectPresenter(instance, providePresenterProvider.get());
    OrdersInjector.injectViewModel(instance, provideViewModelProvider.get());
    OrdersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  @Override
  public void inject(OrdersActivity ordersActivity) {
    // The activity's fields are set in place, and the returned instance is discarded.
    injectOrdersActivity(ordersActivity);
  }

  public static final class OrdersComponentBuilder {
    private OrdersModule ordersModule;

    private CartViewModelProvider cartViewModelProvider;

    private ContextProvider contextProvider;

    private OrdersComponentBuilder() {
    }

    public OrdersComponentBuilder ordersModule(OrdersModule ordersModule) {
      // Null is rejected here, so a missing value at build time means the setter was never called.
      Preconditions.checkNotNull(ordersModule);
      this.ordersModule = ordersModule;
      return this;
    }

    public OrdersComponentBuilder cartViewModelProvider(
        CartViewModelProvider cartViewModelProvider) {
      Preconditions.checkNotNull(cartViewModelProvider);
      this.cartViewModelProvider = cartViewModelProvider;
      return this;
    }

    public OrdersComponentBuilder contextProvider(ContextProvider contextProvider) {
      Preconditions.checkNotNull(contextProvider);
      this.contextProvider = contextProvider;
      return this;
    }

    /**
     * Each required input is checked in the order listed. The first one never set causes an
     * IllegalStateException.
     */
    public OrdersActivityInjector build() {
      Preconditions.checkBuilderRequirement(ordersModule, OrdersModule.class);
      Preconditions.checkBuilderRequirement(cartViewModelProvider, CartViewModelProvider.class);
      Preconditions.checkBuilderRequirement(contextProvider, ContextProvider.class);
      return new OrdersComponent(ordersModule, cartViewModelProvider, contextProvider);
    }
  }

  // Fetches the Context from ContextProvider on every get(), without storing it.
  private static final class AppContextProvider implements Provider<Context> {
    private final ContextProvider contextProvider;

    AppContextProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
      Context context = contextProvider.getContext();
      // A null Context fails here with a NullPointerException before the login check runs.
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }
  }

  // getCartRepository runs on every get(); nothing is stored.
  private static final class OrdersSessionProvider implements Provider<CartView> {
    private final ContextProvider contextProvider;

    OrdersSessionProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public CartView get() {
      CartView cartView = contextProvider.getCartRepository();
      // A null cart repository fails here instead of inside the cart view model.
      Preconditions.checkNotNullFromComponent(cartView);
      return cartView;
    }
  }

  // getOrderRepository runs on every get(); nothing is stored.
  private static final class OrderItemsProvider implements Provider<OrderContract> {
    private final ContextProvider contextProvider;

    OrderItemsProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public OrderContract get() {
      OrderContract ordersRemote = contextProvider.getOrderRepository();
      // A null order repository fails here instead of inside OrdersViewModelImpl.
      Preconditions.checkNotNullFromComponent(ordersRemote);
      return ordersRemote;
    }
  }
}
