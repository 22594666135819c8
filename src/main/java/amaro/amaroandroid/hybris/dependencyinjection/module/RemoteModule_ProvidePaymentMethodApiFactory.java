/*
 * Provides a PaymentMethodApi by reading Retrofit from its provider and calling
 * RemoteModule.providePaymentMethodApi, throwing NullPointerException if that returns null.
 * RemoteModule_ProvidePaymentMethodRemoteFactory takes this API together with an OAuthApi to build
 * its remote.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.payment.PaymentMethodApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvidePaymentMethodApiFactory implements Factory<PaymentMethodApi> {
    private final RemoteModule module;
    /**
     * Held as a provider so Retrofit is requested only when get runs.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvidePaymentMethodApiFactory(RemoteModule module,
                                                       Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvidePaymentMethodApiFactory create(RemoteModule module,
                                                                     Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvidePaymentMethodApiFactory(module, retrofitProvider);
    }

    /**
     * Static path that bypasses the provider but keeps the same null check.
     */
    public static PaymentMethodApi providePaymentMethodApi(RemoteModule instance, Retrofit retrofit) {
        PaymentMethodApi paymentMethodApi = instance.providePaymentMethodApi(retrofit);
        Preconditions.checkNotNullFromProvides(paymentMethodApi);
        return paymentMethodApi;
    }

    @Override
    public PaymentMethodApi get() {
        // Every call repeats the Retrofit read and the module call; no instance is kept.
        return providePaymentMethodApi(this.module, this.retrofitProvider.get());
    }
}
