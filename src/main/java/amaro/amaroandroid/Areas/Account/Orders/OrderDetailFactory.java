package amaro.amaroandroid.Areas.Account.Orders;

import h.b.d;

public final class OrderDetailFactory implements h.b.b<OrderDetailAnalytics>
{
    private final OrderDetailModule module;

    public OrderDetailFactory(OrderDetailModule module) {
        this.module = module;
    }

    public static OrderDetailFactory create(OrderDetailModule module) {
        return new OrderDetailFactory(module);
    }

    /**
     * Each call asks the module again. Nothing is stored here, so reuse is up to whoever wraps
     * this factory.
     */
    public static OrderDetailAnalytics provide(OrderDetailModule instance) {
        OrderDetailAnalytics analytics = instance.provideDetailAnalytics();
        d.e(analytics);
        return analytics;
    }

    @Override
    public OrderDetailAnalytics get() {
        return provide(module);
    }
}
