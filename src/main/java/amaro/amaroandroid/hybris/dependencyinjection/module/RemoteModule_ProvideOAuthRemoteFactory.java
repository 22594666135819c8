/*
 * Builds an OAuthRemote from a single input, an OAuthApi taken from its provider, via
 * RemoteModule.provideOAuthRemote, and refuses a null result. Unlike the other Remote factories,
 * it takes no second Api besides the OAuthApi.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.oauth.OAuthRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideOAuthRemoteFactory implements Factory<OAuthRemote> {
    private final RemoteModule module;
    private final Provider<OAuthApi> oAuthApiProvider;

    public RemoteModule_ProvideOAuthRemoteFactory(RemoteModule module,
                                                  Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideOAuthRemoteFactory create(RemoteModule module,
                                                                Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideOAuthRemoteFactory(module, oAuthApiProvider);
    }

    public static OAuthRemote provideOAuthRemote(RemoteModule instance, OAuthApi oAuthApi) {
        // A null return is caught by the check below and thrown as NullPointerException.
        OAuthRemote oAuthRemote = instance.provideOAuthRemote(oAuthApi);
        Preconditions.checkNotNullFromProvides(oAuthRemote);
        return oAuthRemote;
    }

    @Override
    public OAuthRemote get() {
        // The OAuthApi is read anew on each call; nothing is cached.
        return provideOAuthRemote(this.module, this.oAuthApiProvider.get());
    }
}
