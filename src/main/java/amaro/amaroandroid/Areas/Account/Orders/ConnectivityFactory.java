/*
 * A Dagger Factory that supplies a Boolean by asking OrdersModule.isUserLoggedIn with a Context
 * taken from the provider. Each get() reads the provider and asks the module again. In
 * OrdersComponent, the DoubleCheck wrapper makes the first answer the only one.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ConnectivityFactory implements Factory<Boolean>
{
    private final OrdersModule ordersModule;
    private final Provider<Context> contextProvider;

    public ConnectivityFactory(OrdersModule ordersModule, Provider<Context> contextProvider) {
        this.ordersModule = ordersModule;
        this.contextProvider = contextProvider;
    }

    public static ConnectivityFactory create(OrdersModule ordersModule, Provider<Context> contextProvider) {
        return new ConnectivityFactory(ordersModule, contextProvider);
    }

    public static boolean provide(OrdersModule instance, Context context) {
        return instance.isUserLoggedIn(context);
    }

    @Override
    public Boolean get() {
        // The primitive result from provide is boxed here, so get() never returns null.
        return provide(ordersModule, contextProvider.get());
    }
}
