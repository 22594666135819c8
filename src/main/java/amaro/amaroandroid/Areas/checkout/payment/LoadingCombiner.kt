/*
 * Merges two loading flags, giving true while either source is still loading.
 */
package amaro.amaroandroid.Areas.checkout.payment

import io.reactivex.functions.BiFunction

object LoadingCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(loading1: Boolean, loading2: Boolean): Boolean {
        return loading1 || loading2
    }
}
