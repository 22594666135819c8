/*
 * Supplies the OAuthApi by reading Retrofit from its provider and passing it to
 * RemoteModule.provideOAuthApi, rejecting null. The Address, Cards, Cart, Checkout,
 * NotificationPreferences, OAuth, Order and PaymentMethod Remote factories each take an OAuthApi
 * provider, which this factory's output matches.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideOAuthApiFactory implements Factory<OAuthApi> {
    private final RemoteModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideOAuthApiFactory(RemoteModule module,
                                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideOAuthApiFactory create(RemoteModule module,
                                                             Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideOAuthApiFactory(module, retrofitProvider);
    }

    public static OAuthApi provideOAuthApi(RemoteModule instance, Retrofit retrofit) {
        OAuthApi oAuthApi = instance.provideOAuthApi(retrofit);
        Preconditions.checkNotNullFromProvides(oAuthApi);
        return oAuthApi;
    }

    @Override
    public OAuthApi get() {
        // Each get reads Retrofit and calls the module again, so each Remote factory's get
        // triggers a fresh call here when wired directly to this factory.
        return provideOAuthApi(this.module, this.retrofitProvider.get());
    }
}
