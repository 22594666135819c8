package amaro.amaroandroid.Areas.checkout.orderconfirmation;

import amaro.amaroandroid.data.payment.CreditCardView;

public final class ModelFactory implements h.b.b<OrderConfirmationViewModelImpl> {
  private final k.a.a<CreditCardView> repositoryProvider;

  public ModelFactory(k.a.a<CreditCardView> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OrderConfirmationViewModelImpl get() {
    // The repository is resolved per call, and each call builds a new
    // OrderConfirmationViewModelImpl.
    return provideInstance(repositoryProvider.get());
  }

  public static ModelFactory create(k.a.a<CreditCardView> repositoryProvider) {
    return new ModelFactory(repositoryProvider);
  }

  public static OrderConfirmationViewModelImpl provideInstance(CreditCardView repository) {
    return new OrderConfirmationViewModelImpl(repository);
  }
}
