/*
 * Declares the injection entry points for the guide-shop screens: the shop details activity and
 * guide-shop checkout.
 */
package amaro.amaroandroid.Areas.GuideShops.Di

import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsBaseActivity
import amaro.amaroandroid.Areas.checkout.CheckoutGuideShopsActivity

interface GuideShopBinder {
    fun bindDetails(activity: GuideShopsBaseActivity)
    fun bindCheckout(activity: CheckoutGuideShopsActivity)
}
