package amaro.amaroandroid.Areas.cards;

import amaro.amaroandroid.data.cards.CardsRepository;

/**
 * Each get builds a new CardsViewModelImpl over whatever repository storeProvider currently
 * returns. No instance is reused here.
 */
public final class CardsPresenterFactory implements h.b.b<CardsViewModelImpl> {
    private final k.a.a<CardsRepository> storeProvider;

    public CardsPresenterFactory(k.a.a<CardsRepository> storeProvider) {
        this.storeProvider = storeProvider;

    }

    public static CardsPresenterFactory create(k.a.a<CardsRepository> storeProvider) {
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
