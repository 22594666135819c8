/*
 * Builds a PaymentMethodRemote by calling RemoteModule.providePaymentMethodRemote with a
 * PaymentMethodApi and an OAuthApi, each read from its provider when get runs, and rejecting a
 * null result. The two inputs match what RemoteModule_ProvidePaymentMethodApiFactory and
 * RemoteModule_ProvideOAuthApiFactory produce from Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.payment.PaymentMethodApi;
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvidePaymentMethodRemoteFactory implements Factory<PaymentMethodRemote> {
    private final RemoteModule module;
    private final Provider<PaymentMethodApi> apiProvider;
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvidePaymentMethodRemoteFactory(RemoteModule module, Provider<PaymentMethodApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    /**
     * Static creator that only forwards to the constructor; none of the providers is called yet.
     */
    public static RemoteModule_ProvidePaymentMethodRemoteFactory create(RemoteModule module, Provider<PaymentMethodApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvidePaymentMethodRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    public static PaymentMethodRemote providePaymentMethodRemote(RemoteModule instance, PaymentMethodApi api, OAuthApi oAuthApi) {
        PaymentMethodRemote paymentMethodRemote = instance.providePaymentMethodRemote(api, oAuthApi);
        // Null becomes a NullPointerException here, for both the static path and get.
        Preconditions.checkNotNullFromProvides(paymentMethodRemote);
        return paymentMethodRemote;
    }

    @Override
    public PaymentMethodRemote get() {
        // Arguments evaluate left to right, so the PaymentMethodApi is obtained before the
        // OAuthApi.
        return providePaymentMethodRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
