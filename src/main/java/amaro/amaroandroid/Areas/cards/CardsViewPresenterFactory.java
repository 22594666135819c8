/*
 * Turns a ViewModelFactory of CardsViewModelImpl into the CardsViewModel interface by delegating
 * to CardsViewModelProvider.getViewModel. On each call, get takes a fresh factory from the wrapper
 * provider and passes it, with the held module, to provideViewPresenter, which rejects a null
 * result.
 */
package amaro.amaroandroid.Areas.cards;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CardsViewPresenterFactory implements Factory<CardsViewModel> {
    private final CardsViewModelProvider module;
    private final Provider<ViewModelFactory<CardsViewModelImpl>> wrapperProvider;

    public CardsViewPresenterFactory(CardsViewModelProvider cardsViewModelProvider, Provider<ViewModelFactory<CardsViewModelImpl>> wrapperProvider) {
        this.module = cardsViewModelProvider;
        this.wrapperProvider = wrapperProvider;

    }

    public static CardsViewPresenterFactory create(CardsViewModelProvider cardsViewModelProvider, Provider<ViewModelFactory<CardsViewModelImpl>> wrapperProvider) {
        return new CardsViewPresenterFactory(cardsViewModelProvider, wrapperProvider);
    }

    public static CardsViewModel provideViewPresenter(CardsViewModelProvider module, ViewModelFactory<CardsViewModelImpl> viewModelFactory) {
        CardsViewModel viewPresenter = module.getViewModel(viewModelFactory);
        // Throws NullPointerException if getViewModel returns null, so callers never receive a
        // null CardsViewModel.
        Preconditions.checkNotNullFromProvides(viewPresenter);
        return viewPresenter;
    }

    @Override
    public CardsViewModel get() {
        return provideViewPresenter(module, wrapperProvider.get());
    }
}
