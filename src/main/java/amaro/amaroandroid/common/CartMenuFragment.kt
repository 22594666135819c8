/*
 * Base activity that shows the help-center menu without any cart view model, so the cart item gets
 * no count badge wherever it is shown; taps go to the shared handler.
 */
package amaro.amaroandroid.common

import amaro.amaroandroid.Utils.BaseActivity
import android.view.Menu
import android.view.MenuItem

abstract class CartMenuFragment: BaseActivity(), OriginProvider {
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (super.onCreateOptionsMenu(menu)) {
            val inflater = menuInflater
            if (inflateHelpCenterMenu(inflater, this, menu, origin)) {
                return true
            }
        }
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleHelpMenuItem(this, item.itemId, origin)
    }
}
