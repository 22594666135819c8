/*
 * Builds the provider graph that fills an OrderDetailActivity with a cart presenter, an order
 * detail view model and analytics. The builder demands all three inputs. initialize then chains
 * ContextProvider to the cart and order repositories, those to view model implementations, and
 * those to ViewModelFactory wrappers and module provide methods. route then writes the three
 * results into the activity. The three top providers are wrapped in DoubleCheck, so every route
 * call on one component hands out the same three objects. The inner providers build afresh each
 * time they are asked.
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

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "NullableProblems"
})
public final class OrderDetailComponent implements OrderDetailRouter {
  // All provider fields are assigned once, in initialize, and never reassigned.
  private Provider<CartView> sessionProvider;

  private Provider<CartViewModel> constructorProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartFactoryProvider;

  private Provider<CartContract> providePresenterProvider;

  private Provider<OrderContract> ordersRemoteProvider;

  private Provider<OrderDetailViewModelImpl> constructorProvider2;

  private Provider<ViewModelFactory<OrderDetailViewModelImpl>> factoryProvider;

  private Provider<OrderDetailViewModel> provideDetailViewModelProvider;

  private Provider<OrderDetailAnalytics> provideDetailAnalyticsProvider;

  private OrderDetailComponent(OrderDetailModule orderDetailModuleParam,
      CartViewModelProvider cartViewModelProviderParam, ContextProvider contextProviderParam) {

    // The graph is completed in the constructor, so a component returned by build is ready to
    // route.
    initialize(orderDetailModuleParam, cartViewModelProviderParam, contextProviderParam);

  }

  public static OrderDetailComponentBuilder builder() {
    return new OrderDetailComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final OrderDetailModule orderDetailModuleParam,
      final CartViewModelProvider cartViewModelProviderParam,
      final ContextProvider contextProviderParam) {
    // Order matters: each line passes a field assigned above it. Moving a line earlier would hand
    // a null provider to create.
    this.sessionProvider = new SessionProvider(contextProviderParam);
    this.constructorProvider = CartViewModelFactory.create(this.sessionProvider);
    this.cartFactoryProvider = ViewModelFactoryProvider.create(this.constructorProvider);
    // DoubleCheck runs CartPresenterFactory on the first get() only. Later gets return that same
    // CartContract.
    this.providePresenterProvider = DoubleCheck.provider(CartPresenterFactory.create(cartViewModelProviderParam, this.cartFactoryProvider));
    this.ordersRemoteProvider = new OrderProvider(contextProviderParam);
    // This provider has no cache, so each get() builds a new OrderDetailViewModelImpl around a
    // freshly fetched order repository.
    this.constructorProvider2 = OrderItemsFactory.create(this.ordersRemoteProvider);
    this.factoryProvider = ViewModelFactoryProvider.create(this.constructorProvider2);
    // The detail view model comes from the module, given a ViewModelFactory over
    // OrderDetailViewModelImpl, which wraps OrderContract.
    this.provideDetailViewModelProvider = DoubleCheck.provider(OrderPresenterFactory.create(orderDetailModuleParam, this.factoryProvider));
    // Analytics depend only on the module. DoubleCheck keeps the first instance.
    this.provideDetailAnalyticsProvider = DoubleCheck.provider(OrderDetailFactory.create(orderDetailModuleParam));
  }

  private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
    // The presenter is injected first, then the view model, then analytics. For example, the first
    // route call builds all three, and a second route call on the same component reuses them.
    CheckoutPresenterInjector.injectPresenter(instance, providePresenterProvider.get());
    OrderDetailInjector.injectViewModel(instance, provideDetailViewModelProvider.get());
    OrderDetailInjector.injectAnalytics(instance, provideDetailAnalyticsProvider.get());
    return instance;
  }

  @Override
  public void route(OrderDetailActivity orderDetailActivity) {
    // The activity's fields are set in place, and the returned instance is discarded.
    injectOrderDetailActivity(orderDetailActivity);
  }

  public static final class OrderDetailComponentBuilder {
    private OrderDetailModule orderDetailModule;

    private CartViewModelProvider cartViewModelProvider;

    private ContextProvider contextProvider;

    private OrderDetailComponentBuilder() {
    }

    public OrderDetailComponentBuilder orderDetailModule(OrderDetailModule orderDetailModule) {
      // Null is rejected in the setter. A missing value at build time therefore means the setter
      // was never called.
      Preconditions.checkNotNull(orderDetailModule);
      this.orderDetailModule = orderDetailModule;
      return this;
    }

    public OrderDetailComponentBuilder cartViewModelProvider(
        CartViewModelProvider cartViewModelProvider) {
      Preconditions.checkNotNull(cartViewModelProvider);
      this.cartViewModelProvider = cartViewModelProvider;
      return this;
    }

    public OrderDetailComponentBuilder contextProvider(ContextProvider contextProvider) {
      Preconditions.checkNotNull(contextProvider);
      this.contextProvider = contextProvider;
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException for any of the three that was never
     * set, checked in the order listed.
     */
    public OrderDetailRouter build() {
      Preconditions.checkBuilderRequirement(orderDetailModule, OrderDetailModule.class);
      Preconditions.checkBuilderRequirement(cartViewModelProvider, CartViewModelProvider.class);
      Preconditions.checkBuilderRequirement(contextProvider, ContextProvider.class);
      return new OrderDetailComponent(orderDetailModule, cartViewModelProvider, contextProvider);
    }
  }

  // Nothing is stored here: getCartRepository runs on every get().
  private static final class SessionProvider implements Provider<CartView> {
    private final ContextProvider contextProvider;

    SessionProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public CartView get() {
      CartView cartView = contextProvider.getCartRepository();
      // A null repository fails here with a NullPointerException, not later inside the view model.
      Preconditions.checkNotNullFromComponent(cartView);
      return cartView;
    }
  }

  // Nothing is stored here: getOrderRepository runs on every get().
  private static final class OrderProvider implements Provider<OrderContract> {
    private final ContextProvider contextProvider;

    OrderProvider(ContextProvider contextProvider) {
      this.contextProvider = contextProvider;
    }

    @Override
    public OrderContract get() {
      OrderContract ordersRemote = contextProvider.getOrderRepository();
      // A null order repository fails here instead of reaching OrderDetailViewModelImpl.
      Preconditions.checkNotNullFromComponent(ordersRemote);
      return ordersRemote;
    }
  }
}
