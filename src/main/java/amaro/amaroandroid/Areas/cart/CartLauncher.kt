/*
 * Launch helpers that open CartActivity, each passing a fixed origin string under ORIGIN_KEY,
 * which CartActivity hands to its fragment. Only the notification entry sets isNotification to
 * true.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.R
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

private fun startCartActivity(context: Context, origin: String, isNotification: Boolean = false) {
    val intent = Intent(context, CartActivity::class.java).apply {
        // An existing CartActivity in the task is brought to the front instead of a new instance
        // being started.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        putExtra("ORIGIN_KEY", origin)
        putExtra("isNotification", isNotification)
    }
    context.startActivity(intent)

    (context as? AppCompatActivity)?.run {
        overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out)
    }
}

internal fun Context.startCartActivityFromNotification() =
        startCartActivity(this, "notification", true)

internal fun Context.startCartActivityFromToolbar() = startCartActivity(this, "cartHeader")

internal fun Context.startCartActivityFromDeepLink() = startCartActivity(this, "deepLink")

internal fun FragmentActivity.startCartActivityFromProductDetail() = startCartActivity(this, "productPage")
