/*
 * Hosts the cart fragment, hands it the origin extra from the launching intent, and exposes
 * BaseActivity's authentication check and session-interruption logout.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.Areas.LogoutListener
import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.BaseActivity
import android.os.Bundle

class CartActivity : BaseActivity(), LogoutListener {

    fun isUserAuthenticated() = isAuthenticated()

    override fun logout() = logOutBySessionInterruption()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        val extras = intent?.extras
        // Null when the intent has no extras or no such key; the value is passed to the fragment
        // as is.
        val origin = extras?.getString("ORIGIN_KEY")

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.root_layout, CartFragment.newInstance(origin))
                commit()
            }
        }

    }
}
