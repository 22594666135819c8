package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;

public final class CheckoutInteractorFactory implements h.b.b<DeliveryAnalytics> {
  private final CheckoutModule module;

  private final k.a.a<CheckoutSummaryViewModel> presenterProvider;

  public CheckoutInteractorFactory(CheckoutModule module,
      k.a.a<CheckoutSummaryViewModel> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DeliveryAnalytics get() {
    // Reads the presenter provider on each call; whether the same presenter comes back depends on
    // that provider, not on this factory.
    return provideInteractor(module, presenterProvider.get());
  }

  public static CheckoutInteractorFactory create(CheckoutModule module,
      k.a.a<CheckoutSummaryViewModel> presenterProvider) {
    return new CheckoutInteractorFactory(module, presenterProvider);
  }

  /**
   * Construction is left to the module; this factory only passes the presenter along.
   */
  public static DeliveryAnalytics provideInteractor(CheckoutModule instance,
      CheckoutSummaryViewModel checkoutViewModel) {
    DeliveryAnalytics deliveryAnalytics = instance.createDeliveryAnalytics(checkoutViewModel);
    h.b.d.e(deliveryAnalytics);
    return deliveryAnalytics;
  }
}
