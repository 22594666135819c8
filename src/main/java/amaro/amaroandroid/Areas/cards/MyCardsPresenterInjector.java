/*
 * Assigns the given CardsViewModel straight to the activity's viewModel field; MyCardsComponent
 * calls it during injection.
 */
package amaro.amaroandroid.Areas.cards;

public final class MyCardsPresenterInjector {
    public static void injectPresenter(MyCardsActivity myCardsActivity, CardsViewModel cardsViewModel) {
        myCardsActivity.viewModel = cardsViewModel;
    }
}
