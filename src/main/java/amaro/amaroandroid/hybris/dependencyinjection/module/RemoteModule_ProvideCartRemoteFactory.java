/*
 * Assembles a CartRemote from a CartApi and an OAuthApi, each taken from its provider when get
 * runs, by calling RemoteModule.provideCartRemote and rejecting null. Its inputs follow the chain
 * OkHttpClient to Retrofit to CartApi that the other factories here describe.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.cart.CartApi;
import amaro.amaroandroid.hybris.cart.CartRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideCartRemoteFactory implements Factory<CartRemote> {
    private final RemoteModule module;
    private final Provider<CartApi> apiProvider;
    /**
     * Read second in get, after the CartApi provider.
     */
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvideCartRemoteFactory(RemoteModule module,
                                                 Provider<CartApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideCartRemoteFactory create(RemoteModule module,
                                                               Provider<CartApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideCartRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    public static CartRemote provideCartRemote(RemoteModule instance, CartApi api, OAuthApi oAuthApi) {
        CartRemote cartRemote = instance.provideCartRemote(api, oAuthApi);
        // Checked here so both the static path and get refuse a null CartRemote with
        // NullPointerException.
        Preconditions.checkNotNullFromProvides(cartRemote);
        return cartRemote;
    }

    @Override
    public CartRemote get() {
        // Each call builds from fresh provider reads; nothing is stored on the factory.
        return provideCartRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
