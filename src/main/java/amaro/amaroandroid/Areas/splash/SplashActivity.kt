/*
 * Runs the launch screen: it drops duplicate launcher starts, counts launches and greets a stored
 * user. It then hands routing to the presenter, which picks the next screen from remote
 * configuration and calls back through the SplashView methods. When the launch intent carries a
 * non-empty branch extra, routing waits for a ten-second timer instead of starting at once.
 * goToNextScreen is the final step: after its delay it forwards a uri extra to the deep-link
 * screen, dispatches a screen extra for deep-link launches, or opens home with any notification
 * extras. timerDisposable is disposed in onDestroy, while goToNextScreen's timer lives in the
 * inherited compositeDisposable.
 */
package amaro.amaroandroid.Areas.splash

import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsActivity_
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.DeepLinkExtras
import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.DeepLinking.BranchHandleActivity
import amaro.amaroandroid.Utils.DeepLinking.DeepLinkingActivity
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker
import amaro.amaroandroid.Utils.analytics.AppsFlyerTracker
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashActivity : BranchHandleActivity(),
    SplashView {

    private lateinit var presenter: SplashPresenter
    /**
     * Holds the pending ten-second timeout, which is replaced each time scheduleTimeout runs and
     * disposed in onDestroy.
     */
    private var timerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishIfDuplicateLauncher()
        // finishIfDuplicateLauncher may have called finish, and returning here skips the layout,
        // presenter and routing for that instance.
        if (isFinishing) return
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_splash)

        presenter = SplashPresenter(this)

        incrementStartCount()
        AnalyticsTracker.setDebugEnabled(true)
        showUserWelcome()
        routeOnLaunch()
    }

    override fun onDestroy() {
        timerDisposable?.dispose()
        super.onDestroy()
    }

    override fun startBlockerPopupActivity() {
        super.startBlockerPopupActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        routeOnLaunch()
    }

    /**
     * Returns true once it has handed the launch to the deep-link screen and finished, while false
     * lets the caller route normally. A uri containing either of the two link fragments goes under
     * the branch extra, and any other uri goes under EXTRA_DEEPLINK_URI. Because putExtra returns
     * the intent, the elvis branch runs only when the first let yields null.
     */
    private fun redirectToDeepLink(): Boolean {
        val data = intent?.extras?.getString("uri")
        return if (!data.isNullOrEmpty()) {
            val intent = Intent(this, DeepLinkingActivity::class.java)
            data?.let { if (data.contains("app.link") || data.contains("ablinks.news.shop.example")) data else null }
                ?.let { intent.putExtra("branch", it) } ?: intent.putExtra(DeepLinkExtras.EXTRA_DEEPLINK_URI, data)
            startActivity(intent)
            finish()
            true
        } else {
            false
        }
    }

    /**
     * Reads the started counter, defaulting to 0, and stores it plus one, so the first launch
     * stores 1.
     */
    private fun incrementStartCount() {
        SectionPreferences(this, "started").run {
            putInt(
                "started",
                getInt(
                    "started",
                    "started",
                    0
                ) + 1,
                "started"
            )
        }
    }

    /**
     * Disposes any earlier timer so only one is pending. After ten seconds it routes only if the
     * welcome label is still on screen.
     */
    private fun scheduleTimeout() {
        timerDisposable?.dispose()
        timerDisposable = Completable
            .timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { if (isWelcomeLabelVisible(welcome_label)) {
                presenter.checkBlockers(this)
                saveNavigationState()
            } }
    }

    /**
     * True only when the view is shown and its global visible rectangle overlaps the full display;
     * a null or hidden view gives false.
     */
    private fun isWelcomeLabelVisible(view: View?): Boolean {
        view?.run {
            return if (isShown) {
                val rect = Rect()
                getGlobalVisibleRect(rect)
                rect.intersect(
                    Rect(
                        0,
                        0,
                        Resources.getSystem().displayMetrics.widthPixels,
                        Resources.getSystem().displayMetrics.heightPixels
                    )
                )
            } else {
                false
            }
        } ?: return false
    }

    /**
     * Both BlackFriday hooks delegate to inherited helpers, and the presenter treats a delay of 0
     * or less as disabled.
     */
    override fun getBlackFridayDelay(): Long {
        return getBlackFridayScreenDurationInMilliseconds()
    }

    override fun launchBlackFridayScreen(delay: Long) {
        launchBlackFridayActivity(delay)
    }

    /**
     * When this instance is not the task root and was started as a plain launcher tap (MAIN
     * action, LAUNCHER category, no uri extra), the app's task already exists. In that case this
     * splash finishes instead of starting a second flow.
     */
    private fun finishIfDuplicateLauncher() {
        if (!isTaskRoot) {
            val launchIntent = intent
            val data = launchIntent.extras?.getString("uri")
            if ((data == null || data.isEmpty()) && launchIntent.hasCategory(
                    Intent.CATEGORY_LAUNCHER
                ) && launchIntent.action == Intent.ACTION_MAIN
            ) {
                finish()
                return
            }
        }
    }

    /**
     * Maps the screen extra to a destination, and an unrecognized value does nothing. The null
     * case covers a missing key or bundle and opens extra_webview_uri in a web view when it is
     * present.
     */
    private fun handleScreenExtra(bundle: Bundle?) {
        when (bundle?.getString("screen")) {
            "wishlist"      -> startWishlistActivity()
            "c"             -> deeplinkCatalogActivity(bundle.getString("queryStr", ""))
            "p"             -> startProductDetailsActivityWithDeeplink(bundle.getString("product", ""), bundle.getString("color", ""))
            "cart"          -> HomeActivity.launcher.startScreen(applicationContext, "cart", intent.data, Intent.FLAG_ACTIVITY_NEW_TASK)
            "guide-shops"   -> startGuideShops()
            null            -> bundle?.getString(
                "extra_webview_uri"
            )?.let { HomeActivity.launcher.startWebView(applicationContext, it, Intent.FLAG_ACTIVITY_NEW_TASK) }
        }
    }

    /**
     * A non-empty branch extra defers routing to the ten-second timeout, and otherwise blockers
     * are checked at once. In both paths saveNavigationState runs right after checkBlockers.
     */
    private fun routeOnLaunch() {
        intent?.getStringExtra("branch")?.also {
            if (!it.isEmpty()) {
                scheduleTimeout()
                return
            }
        }
        presenter.checkBlockers(this)
        saveNavigationState()
    }

    private fun startGuideShops() {
        Intent(this, GuideShopsActivity_::class.java)
            .run {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
    }

    /**
     * Overwrites the stored navigation stack with an empty string each time routing starts.
     */
    private fun saveNavigationState() {
        SectionPreferences(
            this,
            "navigation"
        ).run {
            putString("stack", "", "navigation")
        }
    }

    /**
     * Returns early when no user name is stored, leaving the label as laid out. Otherwise it shows
     * the uppercased welcome text and reports a session login with the stored email and ids.
     */
    private fun showUserWelcome() {
        SectionPreferences(this, "user").run {
            val n = getString("user_name", "user", "")
            if (n == null || n.isEmpty()) return
            val email = getString("user_email", "user", "")
            val id = getString("user_id", "user", "")
            val amaroId = getString("amaro_id", "user", "")
            welcome_label.text = this@SplashActivity.getString(R.string.welcome_back_user, n).uppercase(Locale.getDefault())
            AppsFlyerTracker.getInstance().sendSessionLogin(email, id, amaroId)
        }
    }

    /**
     * Clears earlier subscriptions in compositeDisposable so only the latest timer routes. After
     * delay milliseconds a uri extra wins. Otherwise isDeepLinking true sends the extras to
     * handleScreenExtra, and any other case, including no extras at all, opens home with the
     * notification extras and intent data.
     */
    override fun goToNextScreen(delay: Long) {
        compositeDisposable.clear()
        Completable
            .timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                if (!redirectToDeepLink()) {
                    intent?.extras?.also {
                        if (it.getBoolean("isDeepLinking")) {
                            handleScreenExtra(intent.extras)
                        } else
                            HomeActivity.launcher
                                .startWithNotification(
                                    this,
                                    isNotification = intent.extras?.getBoolean("isNotification") ?: false,
                                    show = intent.extras?.getString("show"),
                                    data = intent.extras?.getString("data"),
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK,
                                    uri = intent.data
                                )
                    } ?: HomeActivity.launcher
                        .startWithNotification(
                            this,
                            isNotification = intent.extras?.getBoolean("isNotification") ?: false,
                            show = intent.extras?.getString("show"),
                            data = intent.extras?.getString("data"),
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK,
                            uri = intent.data
                        )
                }
            }
            .also {
                it.addTo(compositeDisposable)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from a launched screen continues routing with the interface default delay of
        // 0.
        if (resultCode == RESULT_OK) goToNextScreen()
    }

    override fun onResume() {
        super.onResume()
        val window = window
        window.navigationBarColor = ContextCompat.getColor(this, R.color.amaroBlack)
    }
}
