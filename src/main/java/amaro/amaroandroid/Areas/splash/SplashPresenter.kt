/*
 * Decides where the splash screen goes once remote configuration has been fetched, and calls back
 * into SplashView. A BlackFriday flag with a positive view delay wins over the blocker popup flag,
 * and either of those runs after 2000 ms. Otherwise the view is told to route with a 2000 ms
 * delay.
 */
package amaro.amaroandroid.Areas.splash

import amaro.amaroandroid.RemoteConfigHelper
import android.app.Activity
import android.os.Handler
import android.os.Looper

class SplashPresenter(private val view: SplashView) {

    private fun decideNextScreen() {
        when {
            RemoteConfigHelper.getBoolean(
                "blackfriday_enabled"
            ) && view.getBlackFridayDelay() > 0L -> runAfterDelay { view.launchBlackFridayScreen(view.getBlackFridayDelay()) }
            RemoteConfigHelper.getBoolean("show_blocker_popup") -> runAfterDelay {
                view.startBlockerPopupActivity()
            }
            else -> view.goToNextScreen(SPLASH_SCREEN_DURATION)
        }
    }

    /**
     * Posts the action to the main looper after SPLASH_SCREEN_DURATION.
     */
    private fun runAfterDelay(action: () -> Unit) {
        Handler(Looper.getMainLooper())
            .postDelayed({ action.invoke() }, SPLASH_SCREEN_DURATION)
    }

    /**
     * Both callback arguments are decideNextScreen, so the same decision runs on either outcome of
     * fetchAndActivate.
     */
    fun checkBlockers(activity: Activity) {
        RemoteConfigHelper.fetchAndActivate(activity, ::decideNextScreen,
            ::decideNextScreen
        )
    }

    companion object {
        private const val SPLASH_SCREEN_DURATION = 2000L
    }
}
