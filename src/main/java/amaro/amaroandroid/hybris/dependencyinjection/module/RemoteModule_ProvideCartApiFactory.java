/*
 * Makes a CartApi from Retrofit: get reads Retrofit from its provider, calls
 * RemoteModule.provideCartApi, and fails on null. RemoteModule_ProvideCartRemoteFactory consumes
 * the result together with an OAuthApi.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.cart.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideCartApiFactory implements Factory<CartApi> {
    private final RemoteModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideCartApiFactory(RemoteModule module,
                                              Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideCartApiFactory create(RemoteModule module,
                                                            Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideCartApiFactory(module, retrofitProvider);
    }

    /**
     * Callers with a Retrofit in hand can skip the factory object; a null CartApi still raises
     * NullPointerException.
     */
    public static CartApi provideCartApi(RemoteModule instance, Retrofit retrofit) {
        CartApi cartApi = instance.provideCartApi(retrofit);
        Preconditions.checkNotNullFromProvides(cartApi);
        return cartApi;
    }

    @Override
    public CartApi get() {
        // No caching: two get calls query the Retrofit provider twice and call the module twice.
        return provideCartApi(this.module, this.retrofitProvider.get());
    }
}
