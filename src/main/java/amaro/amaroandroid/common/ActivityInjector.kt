/*
 * Lets the cart component inject into the two activity bases.
 */
package amaro.amaroandroid.common

interface ActivityInjector {
    fun injectIntoNavActivity(activity: BaseNavActivity)
    fun injectIntoCartActivity(activity: CartMenuActivity)
}
