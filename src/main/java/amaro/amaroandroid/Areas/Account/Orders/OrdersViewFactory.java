/*
 * A Dagger Factory that returns OrdersAnalytics by calling OrdersModule.provideAnalytics. Each
 * get() calls the module again. OrdersComponent caches the first result with DoubleCheck.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class OrdersViewFactory implements Factory<OrdersAnalytics>
{
    private final OrdersModule ordersModule;

    public OrdersViewFactory(OrdersModule ordersModule) {
        this.ordersModule = ordersModule;
    }

    public static OrdersViewFactory create(OrdersModule ordersModule) {
        return new OrdersViewFactory(ordersModule);
    }

    public static OrdersAnalytics provide(OrdersModule instance) {
        OrdersAnalytics analytics = instance.provideAnalytics();
        // If the module returns null, a NullPointerException is thrown here.
        Preconditions.checkNotNullFromProvides(analytics);
        return analytics;
    }

    @Override
    public OrdersAnalytics get() {
        return provide(ordersModule);
    }
}
