/*
 * Base for navigation screens that shows the help-center menu with a cart badge. onCreate builds
 * the cart component from the application's video component and a provider bound to this activity,
 * and that component fills cartViewModel. The options menu then passes the model on so the badge
 * follows the cart. Item taps go to the shared help handler with the subclass's origin.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.Areas.Navigation.BaseNavigationActivity
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.BaseApplication
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

abstract class BaseNavActivity: BaseNavigationActivity(), OriginProvider {
    lateinit var cartViewModel: CartContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerCartComponent.builder().apply {
            appModule(BaseApplication.from(this@BaseNavActivity).videoComponent)
            cartModule(CartViewModelProvider(this@BaseNavActivity))
        }.build()
        component.injectIntoNavActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (super.onCreateOptionsMenu(menu)) {
            val inflater = menuInflater
            if (inflateHelpCenterMenu(inflater, this, menu, origin, cartViewModel)) {
                return true
            }
        }
        // Also false when the superclass declines to show a menu.
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleHelpMenuItem(this, item.itemId, origin)
    }
}
