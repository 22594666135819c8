/*
 * Component interface with one accessor for each of 14 remote data sources: user, OAuth, wishlist,
 * product, cart, checkout, address, order, payment method, cards, store, notification preference,
 * store credits and self-service return. Each accessor returns an abstraction type, so callers
 * never depend on a concrete implementation class.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component

import amaro.amaroandroid.hybris.address.AddressRemote
import amaro.amaroandroid.hybris.cards.CardsRemote
import amaro.amaroandroid.hybris.cart.CartRemote
import amaro.amaroandroid.hybris.checkout.CheckoutRemote
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.order.OrderRemote
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote
import amaro.amaroandroid.hybris.product.ProductRemote
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote
import amaro.amaroandroid.hybris.store.StoreRemote
import amaro.amaroandroid.hybris.user.UserRemote
import amaro.amaroandroid.hybris.wishlist.WishlistRemote

interface RemoteComponent {
  fun userRemote(): UserRemote

  /**
   * Returns the OAuth base class itself, which remotes such as StoreCreditsRemoteImpl extend to
   * reuse token handling.
   */
  fun oAuthRemote(): OAuthRemote
  fun wishlistRemote(): WishlistRemote
  fun productRemote(): ProductRemote
  fun cartRemote(): CartRemote
  fun checkoutRemote(): CheckoutRemote
  fun addressRemote(): AddressRemote
  fun orderRemote(): OrderRemote
  fun paymentMethodRemote(): PaymentMethodRemote
  fun cardsRemote(): CardsRemote
  fun storeRemote(): StoreRemote
  fun notificationPreferenceRemote(): NotificationPreferenceRemote
  /**
   * Returns the interface implemented by StoreCreditsRemoteImpl.
   */
  fun storeCreditsRemote(): StoreCreditsRemote
  fun selfServiceReturnRemote(): SelfServiceReturnRemote
}
