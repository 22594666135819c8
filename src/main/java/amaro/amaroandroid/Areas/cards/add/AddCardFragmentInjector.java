/*
 * Writes the add-card view model and the checkout summary view model into an AddCardFragment's
 * fields; each setter assigns one field and checks nothing.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel;

public final class AddCardFragmentInjector {
  public static void injectPresenter(AddCardFragment instance, AddCardViewModel presenter) {
    instance.addCardViewModel = presenter;
  }
  
  public static void injectFlow(AddCardFragment instance, CheckoutSummaryViewModel flow) {
    instance.checkoutViewModel = flow;
  }
}
