/*
 * Declares the inject call that fills the wishlist screen's @Inject fields.
 */
package amaro.amaroandroid.Areas.wishlist

interface WishlistActivityInjector {
    fun inject(activity: WishlistActivityHybris)
}
