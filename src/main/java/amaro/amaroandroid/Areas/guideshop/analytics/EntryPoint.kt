/*
 * Lists the places the guide-shop flow opens from; toString returns the label.
 */
package amaro.amaroandroid.Areas.guideshop.analytics

enum class EntryPoint(val label: String) {
    BOTTOM_BAR("BottomBar"),
    CHECKOUT_DELIVERY("CheckoutDelivery");

    override fun toString(): String {
        return label
    }
}
