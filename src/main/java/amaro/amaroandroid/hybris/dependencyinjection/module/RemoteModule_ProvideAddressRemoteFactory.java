/*
 * Produces an AddressRemote by drawing an AddressApi and an OAuthApi from their providers and
 * passing both to RemoteModule.provideAddressRemote. The two inputs match what
 * RemoteModule_ProvideAddressApiFactory and RemoteModule_ProvideOAuthApiFactory produce from
 * Retrofit.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.address.AddressApi;
import amaro.amaroandroid.hybris.address.AddressRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideAddressRemoteFactory implements Factory<AddressRemote> {
    private final RemoteModule module;
    private final Provider<AddressApi> apiProvider;
    /**
     * Every Remote factory here takes an OAuthApi provider, while the Api factories take only
     * Retrofit.
     */
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvideAddressRemoteFactory(RemoteModule module,
                                                    Provider<AddressApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideAddressRemoteFactory create(RemoteModule module,
                                                                  Provider<AddressApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideAddressRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    public static AddressRemote provideAddressRemote(RemoteModule instance, AddressApi api, OAuthApi oAuthApi) {
        AddressRemote addressRemote = instance.provideAddressRemote(api, oAuthApi);
        // A null from the module becomes a NullPointerException here, at resolution, instead of
        // surfacing later at first use.
        Preconditions.checkNotNullFromProvides(addressRemote);
        return addressRemote;
    }

    @Override
    public AddressRemote get() {
        // Arguments evaluate left to right, so the AddressApi provider is queried before the
        // OAuthApi provider.
        return provideAddressRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
