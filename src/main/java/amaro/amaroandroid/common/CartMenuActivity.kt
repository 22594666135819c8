/*
 * Base for plain activities that show the help-center menu. It injects the cart view model only
 * for a fixed set of origins. Injection runs in onCreate after super, so origin must already be
 * readable at that point. For any other origin, cartViewModel stays uninitialised, and the menu
 * code passes null instead, so bindCartBadge shows the cart item without a live count.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Utils.BaseActivity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

abstract class CartMenuActivity: BaseActivity(), OriginProvider {
    lateinit var cartViewModel: CartContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only these origins get the cart view model injected here
        when (origin) {
            HelpOrigin.CHECK_OUT,
            HelpOrigin.CHECK_OUT_ADDRESSES,
            HelpOrigin.CART_LEGACY,
            HelpOrigin.UPDATEPASSWORD,
            HelpOrigin.ADD_ADDRESS,
            HelpOrigin.MY_ADDRESSES,
            HelpOrigin.CHECKOUT_ADD_ADDRESS,
            HelpOrigin.TRACKING,
            HelpOrigin.USERDATA,
            HelpOrigin.NOTIFICATION,
            HelpOrigin.WEBVIEW,
            HelpOrigin.EMAIL,
            HelpOrigin.FAQ,
            HelpOrigin.SELF_SERVICE_RETURN,
            HelpOrigin.NONE -> {
                DaggerCartComponent.builder().apply {
                    appModule(BaseApplication.from(this@CartMenuActivity).videoComponent)
                    cartModule(CartViewModelProvider(this@CartMenuActivity))
                }.build().injectIntoCartActivity(this)
            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (super.onCreateOptionsMenu(menu)) {
            val inflater = menuInflater
            if (inflateHelpCenterMenu(inflater, this, menu, origin,
                    if (this::cartViewModel.isInitialized) cartViewModel else null)) {
                return true
            }
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false for ids the help handler does not know.
        return handleHelpMenuItem(this, item.itemId, origin)
    }
}
