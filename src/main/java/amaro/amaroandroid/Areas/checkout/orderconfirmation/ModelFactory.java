/*
 * Dagger factory that builds an OrderConfirmationViewModelImpl from the CreditCardView repository
 * supplied by its provider.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import amaro.amaroandroid.data.payment.CreditCardView;

public final class ModelFactory implements Factory<OrderConfirmationViewModelImpl> {
  private final Provider<CreditCardView> repositoryProvider;

  public ModelFactory(Provider<CreditCardView> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Not memoized: each get() pulls the repository again and returns a new view model instance.
   */
  @Override
  public OrderConfirmationViewModelImpl get() {
    return provideInstance(repositoryProvider.get());
  }

  public static ModelFactory create(Provider<CreditCardView> repositoryProvider) {
    return new ModelFactory(repositoryProvider);
  }

  public static OrderConfirmationViewModelImpl provideInstance(CreditCardView repository) {
    return new OrderConfirmationViewModelImpl(repository);
  }
}
