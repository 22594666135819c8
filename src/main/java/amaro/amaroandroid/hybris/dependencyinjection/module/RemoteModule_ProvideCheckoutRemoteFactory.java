/*
 * Builds a CheckoutRemote by calling RemoteModule.provideCheckoutRemote with a CheckoutApi and an
 * OAuthApi, both read from providers when get runs. A null from the module is turned into a
 * NullPointerException. The two inputs match what RemoteModule_ProvideCheckoutApiFactory and
 * RemoteModule_ProvideOAuthApiFactory produce from Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.checkout.CheckoutApi;
import amaro.amaroandroid.hybris.checkout.CheckoutRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideCheckoutRemoteFactory implements Factory<CheckoutRemote> {
    private final RemoteModule module;
    private final Provider<CheckoutApi> apiProvider;
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvideCheckoutRemoteFactory(RemoteModule module,
                                                     Provider<CheckoutApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideCheckoutRemoteFactory create(RemoteModule module,
                                                                   Provider<CheckoutApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideCheckoutRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    /**
     * Static path for callers that already hold both dependencies; argument order is module, api,
     * then OAuthApi.
     */
    public static CheckoutRemote provideCheckoutRemote(RemoteModule instance, CheckoutApi api, OAuthApi oAuthApi) {
        CheckoutRemote checkoutRemote = instance.provideCheckoutRemote(api, oAuthApi);
        Preconditions.checkNotNullFromProvides(checkoutRemote);
        return checkoutRemote;
    }

    @Override
    public CheckoutRemote get() {
        // The CheckoutApi provider runs before the OAuthApi provider because Java evaluates
        // arguments left to right.
        return provideCheckoutRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
