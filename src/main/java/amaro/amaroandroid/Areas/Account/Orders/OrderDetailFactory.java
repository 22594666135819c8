/*
 * A Dagger Factory that returns OrderDetailAnalytics by calling
 * OrderDetailModule.provideDetailAnalytics. Each get() calls the module again.
 * OrderDetailComponent wraps it in DoubleCheck so that happens only once per component.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class OrderDetailFactory implements Factory<OrderDetailAnalytics>
{
    private final OrderDetailModule module;

    public OrderDetailFactory(OrderDetailModule module) {
        this.module = module;
    }

    public static OrderDetailFactory create(OrderDetailModule module) {
        return new OrderDetailFactory(module);
    }

    public static OrderDetailAnalytics provide(OrderDetailModule instance) {
        OrderDetailAnalytics analytics = instance.provideDetailAnalytics();
        // If the module returns null, a NullPointerException is thrown here.
        Preconditions.checkNotNullFromProvides(analytics);
        return analytics;
    }

    @Override
    public OrderDetailAnalytics get() {
        return provide(module);
    }
}
