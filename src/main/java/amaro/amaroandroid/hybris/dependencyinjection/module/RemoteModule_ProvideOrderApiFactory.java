/*
 * Creates an OrderApi: get reads Retrofit from its provider and hands it to
 * RemoteModule.provideOrderApi, and a null return throws NullPointerException. The OrderApi is
 * then the api argument of RemoteModule_ProvideOrderRemoteFactory.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.order.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideOrderApiFactory implements Factory<OrderApi> {
    private final RemoteModule module;
    /**
     * Stored unread; the Retrofit behind it is requested only inside get.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideOrderApiFactory(RemoteModule module,
                                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideOrderApiFactory create(RemoteModule module,
                                                             Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideOrderApiFactory(module, retrofitProvider);
    }

    /**
     * Static route for a caller already holding Retrofit; the null check is identical to the get
     * path.
     */
    public static OrderApi provideOrderApi(RemoteModule instance, Retrofit retrofit) {
        OrderApi orderApi = instance.provideOrderApi(retrofit);
        Preconditions.checkNotNullFromProvides(orderApi);
        return orderApi;
    }

    @Override
    public OrderApi get() {
        return provideOrderApi(this.module, this.retrofitProvider.get());
    }
}
