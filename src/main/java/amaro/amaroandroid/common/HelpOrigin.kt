/*
 * Names the screen that shows the help menu. trackingName maps CART_LEGACY, CART and ORDER to
 * "checkoutCart", NONE to "none", and every other origin to its lowercased name, so MY_CARDS gives
 * "my_cards".
 */
package amaro.amaroandroid.common

import java.util.Locale

enum class HelpOrigin {
    CHECK_OUT,
    CHECK_OUT_ADDRESSES,
    CART_LEGACY,
    CART,
    ACCOUNT,
    CREDITS,
    FAQ,
    GUIDESHOP,
    WEBVIEW,
    NOTIFICATION,
    USERDATA,
    TRACKING,
    MY_ADDRESSES,
    MY_CARDS,
    ADD_ADDRESS,
    CHECKOUT_ADD_ADDRESS,
    ORDERDETAIL,
    UPDATEPASSWORD,
    WHISILIST,
    ADD_CREDIT_CARD,
    EMAIL,
    ORDER,
    SELF_SERVICE_RETURN,
    NONE;

    fun trackingName(): String = when (this) {
        CART_LEGACY, CART, ORDER -> "checkoutCart"
        NONE -> "none"
        else -> name.lowercase(Locale.getDefault())
    }
}
