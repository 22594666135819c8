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

import h.b.d;

import k.a.a;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "NullableProblems"
})
public final class OrderDetailComponent implements OrderDetailRouter {
  private a<CartView> sessionProvider;

  private a<CartViewModel> constructorProvider;

  private a<ViewModelFactory<CartViewModel>> cartFactoryProvider;

  private a<CartContract> providePresenterProvider;

  private a<OrdersRemote> ordersRemoteProvider;

  private a<OrderItemsViewModel> constructorProvider2;

  private a<ViewModelFactory<OrderItemsViewModel>> factoryProvider;

  private a<OrderDetailViewModel> provideDetailViewModelProvider;

  private a<OrderDetailAnalytics> provideDetailAnalyticsProvider;

  // Only reachable through OrderDetailComponentBuilder.build().
  private OrderDetailComponent(OrderDetailModule orderDetailModuleParam,
      CartViewModelProvider cartViewModelProviderParam, ContextProvider contextProviderParam) {

    initialize(orderDetailModuleParam, cartViewModelProviderParam, contextProviderParam);

  }

  public static OrderDetailComponentBuilder builder() {
    return new OrderDetailComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrderDetailModule orderDetailModuleParam,
      final CartViewModelProvider cartViewModelProviderParam,
      final ContextProvider contextProviderParam) {
    // Each line reads providers assigned above it, so moving a line earlier would capture a null
    // field. Nothing here calls ContextProvider yet.
    this.sessionProvider = new SessionProvider(contextProviderParam);
    this.constructorProvider = CartViewModelFactory.create(this.sessionProvider);
    this.cartFactoryProvider = ViewModelFactoryProvider.create(this.constructorProvider);
    // The cart presenter chain gets CartView through SessionProvider, and only when a get()
    // reaches it.
    this.providePresenterProvider = h.b.a.b(CartPresenterFactory.create(cartViewModelProviderParam, this.cartFactoryProvider));
    this.ordersRemoteProvider = new OrderProvider(contextProviderParam);
    this.constructorProvider2 = OrderItemsFactory.create(this.ordersRemoteProvider);
    this.factoryProvider = ViewModelFactoryProvider.create(this.constructorProvider2);
    // The detail view model comes from the module, given a ViewModelFactory over
    // OrderItemsViewModel, which wraps OrdersRemote.
    this.provideDetailViewModelProvider = h.b.a.b(OrderPresenterFactory.create(orderDetailModuleParam, this.factoryProvider));
    this.provideDetailAnalyticsProvider = h.b.a.b(OrderDetailFactory.create(orderDetailModuleParam));
  }

  // Presenter, then view model, then analytics. Each get() here may build its whole chain at this
  // point.
  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    CheckoutPresenterInjector.injectPresenter(instance, providePresenterProvider.get());
    OrderDetailInjector.injectViewModel(instance, provideDetailViewModelProvider.get());
    OrderDetailInjector.injectAnalytics(instance, provideDetailAnalyticsProvider.get());
    return instance;
  }

  @Override
  public void route(OrderDetailActivity orderDetailActivity) {
    injectOrderDetailActivity(orderDetailActivity);
  }

  // Setters may be called in any order and repeated; the last value wins. build() needs all three.
  public static final class OrderDetailComponentBuilder {
    private OrderDetailModule orderDetailModule;

    private CartViewModelProvider cartViewModelProvider;

    private ContextProvider contextProvider;

    private OrderDetailComponentBuilder() {
    }

    public OrderDetailComponentBuilder orderDetailModule(OrderDetailModule orderDetailModule) {
      d.b(orderDetailModule);
      this.orderDetailModule = orderDetailModule;
      return this;
    }

    public OrderDetailComponentBuilder cartViewModelProvider(
        CartViewModelProvider cartViewModelProvider) {
      d.b(cartViewModelProvider);
      this.cartViewModelProvider = cartViewModelProvider;
      return this;
    }

    public OrderDetailComponentBuilder contextProvider(ContextProvider contextProvider) {
      d.b(contextProvider);
      this.contextProvider = contextProvider;
      return this;
    }

    public OrderDetailRouter build() {
      d.a(orderDetailModule, OrderDetailModule.class);
      d.a(cartViewModelProvider, CartViewModelProvider.class);
      d.a(contextProvider, ContextProvider.class);
      return new OrderDetailComponent(orderDetailModule, cartViewModelProvider, contextProvider);
    }
  }

  // Nothing is stored here: getCartView runs on every get().
  private static final class SessionProvider implements a<CartView> {
    private final ContextProvider contextProvider;

    SessionProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public CartView get() {
      CartView cartView = contextProvider.getCartView();
      d.d(cartView);
      return cartView;
    }
  }

  // Nothing is stored here: getOrdersRemote runs on every get().
  private static final class OrderProvider implements a<OrdersRemote> {
    private final ContextProvider contextProvider;

    OrderProvider(ContextProvider contextProvider) {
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
