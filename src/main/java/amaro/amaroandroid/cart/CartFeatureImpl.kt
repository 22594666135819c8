/*
 * Holds a CartService and, when constructed, creates a SectionPreferences from the context without
 * keeping it.
 */
package amaro.amaroandroid.cart

import amaro.amaroandroid.Utils.SectionPreferences
import android.content.Context

class CartFeatureImpl(private val cartService: CartService, context: Context) : CartFeature {
    init {
        SectionPreferences(context)
    }
}
