/*
 * Binds a cart badge inside a menu item's action view.
 */
package amaro.amaroandroid.ui

import amaro.amaroandroid.R
import amaro.amaroandroid.common.navigateToCart
import android.view.MenuItem
import android.view.View
import android.widget.TextView

fun MenuItem.setupBadge() {
    updateBadge(0)
}

fun MenuItem.updateBadge(count: Int) {
    actionView?.apply {
        // Clicking the action view opens the cart.
        setOnClickListener {
            context.navigateToCart()
        }
        val badge = findViewById<View>(R.id.badgedCartMenuItemView)
        (badge as? TextView)?.apply {
            // Counts above 99 show as 99, so 150 shows "99". The badge is visible only when the
            // count is positive.
            text = count.coerceAtMost(99).toString()
            if (count > 0) visible() else invisible()
        }
    }
}
