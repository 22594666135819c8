package amaro.amaroandroid.Areas.Account.Orders;

import h.b.d;

public final class OrdersViewFactory implements h.b.b<OrdersAnalytics>
{
    private final OrdersModule ordersModule;

    public OrdersViewFactory(OrdersModule ordersModule) {
        this.ordersModule = ordersModule;
    }

    public static OrdersViewFactory create(OrdersModule ordersModule) {
        return new OrdersViewFactory(ordersModule);
    }

    /**
     * Each call asks the module again. Nothing is stored here, so reuse is up to whoever wraps
     * this factory.
     */
    public static OrdersAnalytics provide(OrdersModule instance) {
        OrdersAnalytics analytics = instance.provideAnalytics();
        d.e(analytics);
        return analytics;
    }

    @Override
    public OrdersAnalytics get() {
        return provide(ordersModule);
    }
}
