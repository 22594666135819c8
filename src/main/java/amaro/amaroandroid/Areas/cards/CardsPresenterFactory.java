/*
 * Supplies a CardsViewModelImpl on demand: get pulls a CardsRepository from the held provider and
 * passes it to providePresenter, which builds a new instance on every call, so nothing is cached
 * here.
 */
package amaro.amaroandroid.Areas.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

import amaro.amaroandroid.data.cards.CardsRepository;

public final class CardsPresenterFactory implements Factory<CardsViewModelImpl> {
    private final Provider<CardsRepository> storeProvider;

    public CardsPresenterFactory(Provider<CardsRepository> storeProvider) {
        this.storeProvider = storeProvider;

    }

    public static CardsPresenterFactory create(Provider<CardsRepository> storeProvider) {
        return new CardsPresenterFactory(storeProvider);
    }

    public static CardsViewModelImpl providePresenter(CardsRepository cardsRepository) {
        return new CardsViewModelImpl(cardsRepository);
    }

    @Override
    public CardsViewModelImpl get() {
        return providePresenter(storeProvider.get());
    }
}
