/*
 * Assigns the checkout summary view model to an AddCardActivity's checkoutViewModel field when the
 * add-card component injects the activity.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel;

public final class AddCardActivityInjector {
  public static void injectFlow(AddCardActivity instance,
                                CheckoutSummaryViewModel flow) {
    instance.checkoutViewModel = flow;
  }
}
