/*
 * Logs badge subscription errors as warnings tagged ItemBadgeUpdate, without rethrowing them.
 */
package amaro.amaroandroid.common

import android.util.Log
import io.reactivex.functions.Consumer

internal object BadgeErrorLogger: Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.w("ItemBadgeUpdate", throwable)
    }
}
