/*
 * Dagger component for the checkout scope, built from CheckoutModule and FooterViewModelProvider.
 * Each inject method fills the @Inject fields of the checkout activity, summary, delivery or
 * guide-shop-map screen passed to it.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryFragment
import amaro.amaroandroid.ui.GuideShopMapFragment
import dagger.Component

@CheckoutScope
@Component(modules = [CheckoutModule::class, FooterViewModelProvider::class])
interface CheckoutComponent {

    fun injectCheckoutActivity(activity: CheckoutActivityHybris)

    fun injectGuideShopsActivity(fragment: CheckoutSummaryFragment)

    fun injectDeliveryView(fragment: DeliveryFragment)

    fun injectFragment(fragment: GuideShopMapFragment)
}
