/*
 * Builds a new AddCardViewModelImpl on each get() from the cards repository that the provider
 * returns at that moment; this factory keeps no instance.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.data.cards.CardsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardModelFactory implements Factory<AddCardViewModelImpl> {
  private final Provider<CardsRepository> provider;

  public CardModelFactory(Provider<CardsRepository> provider) {
    this.provider = provider;
  }

  public static CardModelFactory create(Provider<CardsRepository> provider) {
    return new CardModelFactory(provider);
  }

  /**
   * This is the static form that get() calls; a caller that already holds a repository can build
   * the view model without a provider.
   */
  public static AddCardViewModelImpl provideCardModel(CardsRepository cardData) {
    return new AddCardViewModelImpl(cardData);
  }

  @Override
  public AddCardViewModelImpl get() {
    return provideCardModel(provider.get());
  }
}
