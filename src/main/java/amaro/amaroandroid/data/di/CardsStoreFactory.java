/*
 * Supplies the card validator source made by DataModule.createCreditCardValidator. It needs only
 * the module, which create() captures; get() calls the module again on every call.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cards.CardValidatorSource;
import dagger.internal.Factory;

public final class CardsStoreFactory implements Factory<CardValidatorSource> {
  private final DataModule module;

  public CardsStoreFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public CardValidatorSource get() {
    return provideCardsStore(module);
  }

  public static CardValidatorSource provideCardsStore(DataModule instance) {
    CardValidatorSource validatorSource = instance.createCreditCardValidator();
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(validatorSource);
    return validatorSource;
  }

  public static CardsStoreFactory create(DataModule module) {
    return new CardsStoreFactory(module);
  }
}
