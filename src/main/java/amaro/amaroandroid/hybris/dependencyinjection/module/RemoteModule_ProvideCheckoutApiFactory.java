/*
 * Provides a CheckoutApi by reading Retrofit from its provider and passing it to
 * RemoteModule.provideCheckoutApi, throwing NullPointerException if the module returns null. Its
 * output is the api argument that RemoteModule_ProvideCheckoutRemoteFactory passes to
 * provideCheckoutRemote.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.checkout.CheckoutApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideCheckoutApiFactory implements Factory<CheckoutApi> {
    private final RemoteModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideCheckoutApiFactory(RemoteModule module,
                                                  Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static creator used in place of the constructor; it adds no checks of its own.
     */
    public static RemoteModule_ProvideCheckoutApiFactory create(RemoteModule module,
                                                                Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideCheckoutApiFactory(module, retrofitProvider);
    }

    public static CheckoutApi provideCheckoutApi(RemoteModule instance, Retrofit retrofit) {
        CheckoutApi checkoutApi = instance.provideCheckoutApi(retrofit);
        Preconditions.checkNotNullFromProvides(checkoutApi);
        return checkoutApi;
    }

    @Override
    public CheckoutApi get() {
        // Retrofit is resolved only here, at each call, and the result is not kept.
        return provideCheckoutApi(this.module, this.retrofitProvider.get());
    }
}
