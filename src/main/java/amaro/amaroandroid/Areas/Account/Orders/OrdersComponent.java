package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CheckoutPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.order.OrdersRemote;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

import h.b.d;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "NullableProblems"
})
public final class OrdersComponent implements OrdersActivityInjector {
  private a<CartView> ordersSessionProvider;

  private a<CartViewModel> constructorProvider;

  private a<ViewModelFactory<CartViewModel>> cartFactoryProvider;

  private a<CartContract> providePresenterProvider;

  private a<OrdersRemote> ordersRemoteProvider;

  private a<Context> getContextProvider;

  private a<Boolean> provideLoggedProvider;

  private a<OrdersViewModelImpl> constructorProvider2;

  private a<ViewModelFactory<OrdersViewModelImpl>> factoryProvider;

  private a<OrdersViewModel> provideViewModelProvider;

  private a<OrdersAnalytics> provideAnalyticsProvider;

  // Only reachable through OrdersComponentBuilder.build().
  private OrdersComponent(OrdersModule ordersModuleParam,
      CartViewModelProvider cartViewModelProviderParam, ContextProvider contextProviderParam) {

    initialize(ordersModuleParam, cartViewModelProviderParam, contextProviderParam);

  }

  public static OrdersComponentBuilder builder() {
    return new OrdersComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrdersModule ordersModuleParam,
      final CartViewModelProvider cartViewModelProviderParam,
      final ContextProvider contextProviderParam) {
    // Each line reads providers assigned above it, so moving a line earlier would capture a null
    // field. Nothing here calls ContextProvider yet.
    this.ordersSessionProvider = new OrdersSessionProvider(contextProviderParam);
    this.constructorProvider = CartViewModelFactory.create(this.ordersSessionProvider);
    this.cartFactoryProvider = ViewModelFactoryProvider.create(this.constructorProvider);
    this.providePresenterProvider = h.b.a.b(CartPresenterFactory.create(cartViewModelProviderParam, this.cartFactoryProvider));
    this.ordersRemoteProvider = new OrderItemsProvider(contextProviderParam);
    this.getContextProvider = new AppContextProvider(contextProviderParam);
    // The logged-in flag comes from OrdersModule.isUserLoggedIn, using the Context from
    // ContextProvider rather than the activity.
    this.provideLoggedProvider = h.b.a.b(ConnectivityFactory.create(ordersModuleParam, this.getContextProvider));
    // The flag is read when an OrdersViewModelImpl is built, so that view model holds a boolean
    // fixed at that moment.
    this.constructorProvider2 = OrderListFactory.create(this.ordersRemoteProvider, this.provideLoggedProvider);
    this.factoryProvider = ViewModelFactoryProvider.create(this.constructorProvider2);
    this.provideViewModelProvider = h.b.a.b(OrdersListFactory.create(ordersModuleParam, this.factoryProvider));
    this.provideAnalyticsProvider = h.b.a.b(OrdersViewFactory.create(ordersModuleParam));
  }

  // Presenter, then view model, then analytics. Each get() here may build its whole chain at this
  // point.
  private OrdersActivity injectOrdersActivity(OrdersActivity instance) {
    CheckoutPresenterInjector.injectPresenter(instance, providePresenterProvider.get());
    OrdersInjector.injectViewModel(instance, provideViewModelProvider.get());
    OrdersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  @Override
  public void inject(OrdersActivity ordersActivity) {
    injectOrdersActivity(ordersActivity);
  }

  // Setters may be called in any order and repeated; the last value wins. build() needs all three.
  public static final class OrdersComponentBuilder {
    private OrdersModule ordersModule;

    private CartViewModelProvider cartViewModelProvider;

    private ContextProvider contextProvider;

    private OrdersComponentBuilder() {
    }

    public OrdersComponentBuilder ordersModule(OrdersModule ordersModule) {
      d.b(ordersModule);
      this.ordersModule = ordersModule;
      return this;
    }

    public OrdersComponentBuilder cartViewModelProvider(
        CartViewModelProvider cartViewModelProvider) {
      d.b(cartViewModelProvider);
      this.cartViewModelProvider = cartViewModelProvider;
      return this;
    }

    public OrdersComponentBuilder contextProvider(ContextProvider contextProvider) {
      d.b(contextProvider);
      this.contextProvider = contextProvider;
      return this;
    }

    public OrdersActivityInjector build() {
      d.a(ordersModule, OrdersModule.class);
      d.a(cartViewModelProvider, CartViewModelProvider.class);
      d.a(contextProvider, ContextProvider.class);
      return new OrdersComponent(ordersModule, cartViewModelProvider, contextProvider);
    }
  }

  // getContext runs on every get(); no Context is kept here.
  private static final class AppContextProvider implements a<Context> {
    private final ContextProvider contextProvider;

    AppContextProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public Context get() {
      Context context = contextProvider.getContext();
      d.d(context);
      return context;
    }
  }

  // getCartView runs on every get(); nothing is stored.
  private static final class OrdersSessionProvider implements a<CartView> {
    private final ContextProvider contextProvider;

    OrdersSessionProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public CartView get() {
      CartView cartView = contextProvider.getCartView();
      d.d(cartView);
      return cartView;
    }
  }

  // getOrdersRemote runs on every get(); nothing is stored.
  private static final class OrderItemsProvider implements a<OrdersRemote> {
    private final ContextProvider contextProvider;

    OrderItemsProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public OrdersRemote get() {
      OrdersRemote ordersRemote = contextProvider.getOrdersRemote();
      d.d(ordersRemote);
      return ordersRemote;
    }
  }
}
