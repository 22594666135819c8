/*
 * Builds an AddressApi by reading Retrofit from its provider and passing it to
 * RemoteModule.provideAddressApi, with a null result rejected. The AddressApi then feeds
 * RemoteModule_ProvideAddressRemoteFactory, which pairs it with an OAuthApi.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.address.AddressApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideAddressApiFactory implements Factory<AddressApi> {
    private final RemoteModule module;
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideAddressApiFactory(RemoteModule module,
                                                 Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideAddressApiFactory create(RemoteModule module,
                                                               Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideAddressApiFactory(module, retrofitProvider);
    }

    /**
     * Static form for callers already holding a Retrofit; the null check still throws
     * NullPointerException.
     */
    public static AddressApi provideAddressApi(RemoteModule instance, Retrofit retrofit) {
        AddressApi addressApi = instance.provideAddressApi(retrofit);
        Preconditions.checkNotNullFromProvides(addressApi);
        return addressApi;
    }

    @Override
    public AddressApi get() {
        // Each get asks the provider and the module anew; any reuse of one instance must come from
        // outside this factory.
        return provideAddressApi(this.module, this.retrofitProvider.get());
    }
}
