/*
 * Yields a CardsRemote by fetching a CardsApi and an OAuthApi from their providers at each get and
 * passing both to RemoteModule.provideCardsRemote, whose result must be non-null. The two inputs
 * match what RemoteModule_ProvideCardsApiFactory and RemoteModule_ProvideOAuthApiFactory produce.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.cards.CardsApi;
import amaro.amaroandroid.hybris.cards.CardsRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideCardsRemoteFactory implements Factory<CardsRemote> {
    private final RemoteModule module;
    private final Provider<CardsApi> apiProvider;
    private final Provider<OAuthApi> oAuthApiProvider;

    /**
     * The constructor only stores the three references; none is dereferenced until get or the
     * static method runs.
     */
    public RemoteModule_ProvideCardsRemoteFactory(RemoteModule module,
                                                  Provider<CardsApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.oAuthApiProvider = oAuthApiProvider;
    }

    public static RemoteModule_ProvideCardsRemoteFactory create(RemoteModule module,
                                                                Provider<CardsApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
        return new RemoteModule_ProvideCardsRemoteFactory(module, apiProvider, oAuthApiProvider);
    }

    public static CardsRemote provideCardsRemote(RemoteModule instance, CardsApi api, OAuthApi oAuthApi) {
        CardsRemote cardsRemote = instance.provideCardsRemote(api, oAuthApi);
        Preconditions.checkNotNullFromProvides(cardsRemote);
        return cardsRemote;
    }

    @Override
    public CardsRemote get() {
        // Left-to-right evaluation means the CardsApi is obtained before the OAuthApi; no result
        // is cached.
        return provideCardsRemote(this.module, this.apiProvider.get(), this.oAuthApiProvider.get());
    }
}
