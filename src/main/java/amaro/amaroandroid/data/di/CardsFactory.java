/*
 * Builds the cards repository by handing the cards remote, the user preference store, the token
 * store and the card validator to DataModule.createCardsRepository, then checks that a repository
 * came back.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cards.CardValidatorSource;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.cards.CardsRemote;
import dagger.internal.Factory;

public final class CardsFactory implements Factory<CardsRepository> {
    @Override
    public CardsRepository get() {
        return null;
    }

    public static CardsRepository provideCards(
            DataModule instance,
            CardsRemote remote,
            UserPrefDataSource userPrefDataSource,
            TokenDataSource tokenDataSource,
            CardValidatorSource validatorSource) {
        // The validator is one of the inputs; CardsStoreFactory provides that type from
        // DataModule.createCreditCardValidator.
        CardsRepository repository =
                instance.createCardsRepository(remote, userPrefDataSource, tokenDataSource, validatorSource);
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
}
