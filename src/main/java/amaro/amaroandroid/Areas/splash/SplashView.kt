/*
 * Callbacks the splash presenter uses to route after remote configuration.
 */
package amaro.amaroandroid.Areas.splash

interface SplashView {
    fun goToNextScreen(delay: Long = 0)
    fun getBlackFridayDelay(): Long
    fun launchBlackFridayScreen(delay: Long)
    fun startBlockerPopupActivity()
}
