/*
 * Creates a CardsApi by handing a Retrofit, read from its provider, to
 * RemoteModule.provideCardsApi and refusing a null result. That CardsApi is the first input of
 * RemoteModule_ProvideCardsRemoteFactory.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.cards.CardsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideCardsApiFactory implements Factory<CardsApi> {
    private final RemoteModule module;
    /**
     * Holds a provider, not a Retrofit, so no Retrofit is requested until get runs.
     */
    private final Provider<Retrofit> retrofitProvider;

    public RemoteModule_ProvideCardsApiFactory(RemoteModule module,
                                               Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RemoteModule_ProvideCardsApiFactory create(RemoteModule module,
                                                             Provider<Retrofit> retrofitProvider) {
        return new RemoteModule_ProvideCardsApiFactory(module, retrofitProvider);
    }

    public static CardsApi provideCardsApi(RemoteModule instance, Retrofit retrofit) {
        CardsApi cardsApi = instance.provideCardsApi(retrofit);
        // Throws NullPointerException on a null CardsApi, the same check the get path goes
        // through.
        Preconditions.checkNotNullFromProvides(cardsApi);
        return cardsApi;
    }

    @Override
    public CardsApi get() {
        return provideCardsApi(this.module, this.retrofitProvider.get());
    }
}
