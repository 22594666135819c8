/*
 * Yields an OrderRemote by passing an OrderApi and an OAuthApi, each drawn from its provider when
 * get runs, to RemoteModule.provideOrderRemote, with null rejected. Both inputs match what
 * RemoteModule_ProvideOrderApiFactory and RemoteModule_ProvideOAuthApiFactory produce from
 * Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.order.OrderApi;
import amaro.amaroandroid.hybris.order.OrderRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideOrderRemoteFactory implements Factory<OrderRemote> {
    private final RemoteModule module;
    private final Provider<OrderApi> apiProvider;
    private final Provider<OAuthApi> oAuthApiProvider;

    /**
     * Stores all three references as given; they are first dereferenced in get.
     */
    public RemoteModule_ProvideOrderRemoteFactory(RemoteModule module, Provider<OrderApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideOrderRemoteFactory create(RemoteModule module, Provider<OrderApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideOrderRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    public static OrderRemote provideOrderRemote(RemoteModule instance, OrderApi api, OAuthApi oAuthApi) {
        OrderRemote orderRemote = instance.provideOrderRemote(api, oAuthApi);
        Preconditions.checkNotNullFromProvides(orderRemote);
        return orderRemote;
    }

    @Override
    public OrderRemote get() {
        // The OrderApi provider is queried first, then the OAuthApi provider, and the result is
        // not cached.
        return provideOrderRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
