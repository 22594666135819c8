/*
 * A Dagger factory that builds DeliveryAnalytics by handing the module a CheckoutSummaryViewModel
 * taken from a provider, and rejects a null result.
 */
package amaro.amaroandroid.Areas.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;

public final class CheckoutInteractorFactory implements Factory<DeliveryAnalytics> {
  private final CheckoutModule module;

  private final Provider<CheckoutSummaryViewModel> presenterProvider;

  public CheckoutInteractorFactory(CheckoutModule module,
      Provider<CheckoutSummaryViewModel> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DeliveryAnalytics get() {
    // Calls presenterProvider.get() on every call; when that provider is memoized, as in
    // DaggerCheckoutComponent, the same view model is passed each time.
    return provideInteractor(module, presenterProvider.get());
  }

  public static CheckoutInteractorFactory create(CheckoutModule module,
      Provider<CheckoutSummaryViewModel> presenterProvider) {
    return new CheckoutInteractorFactory(module, presenterProvider);
  }

  public static DeliveryAnalytics provideInteractor(CheckoutModule instance,
      CheckoutSummaryViewModel checkoutViewModel) {
    DeliveryAnalytics deliveryAnalytics = instance.provideDeliveryAnalytics(checkoutViewModel);
    // Throws NullPointerException if the module method returned null, so a null never reaches an
    // injected field.
    Preconditions.checkNotNullFromProvides(deliveryAnalytics);
    return deliveryAnalytics;
  }
}
