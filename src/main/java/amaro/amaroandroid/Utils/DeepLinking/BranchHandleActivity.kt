/*
 * Turns an incoming deep link into a splash launch for the linked screen. Branch params reach
 * onBranchInitialised while the activity is registered with the application. manageReferringParams
 * picks a link, unwraps onelink and shopapp-scheme forms into shop.example URLs, then passes it to
 * manageUri. Either result of a remote config fetch then parses the link into a query type array
 * whose first element selects the launch. A timestamp on the application drops links handled
 * within two seconds of the last one, and any failure opens a plain splash after a
 * DeepLinkReporter.
 */
package amaro.amaroandroid.Utils.DeepLinking

import amaro.amaroandroid.Areas.splash.SplashActivity
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.RemoteConfigHelper
import amaro.amaroandroid.Utils.BaseActivity
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.common.DeepLinkReporter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import org.json.JSONObject
import java.net.URLDecoder
import java.util.Date
import java.util.regex.Pattern

abstract class BranchHandleActivity : BaseActivity(), BaseApplication.BranchCallback {
    private fun manageReferringParams(params: JSONObject) {
        Log.i("SHOPlog", "branch params: $params")
        try {
            // Takes the first non-empty of the four fields in this order. If all four are empty,
            // first throws, and the catch reports the whole params JSON and opens a plain splash.
            var link = listOf(
                params.optString("\$android_deeplink_path"),
                params.optString("\$deeplink_path"),
                params.optString("\$original_url"),
                params.optString("+non_branch_link")
            )
                .first { it.isNotEmpty() }

            if (link.contains("https://onelink.example/TEMPLATE_ID")) {
                // The lazy match needs a following '&', so an af_dp value at the end of the link
                // is not extracted and the link stays unchanged.
                val regex = "af_dp=(.+?)&"
                val matcher = Pattern.compile(regex).matcher(link)
                if (matcher.find()) {
                    val decodedLink = URLDecoder.decode(matcher.group(1), "UTF-8")
                    link = decodedLink
                }
            }

            if (link.contains("shopapp://shopapp")) {
                val regex = "shopapp://shopapp(.*)"
                val matcher = Pattern.compile(regex).matcher(link)
                if (matcher.find()) {
                    val recomposedLink = "https://shop.example${URLDecoder.decode(matcher.group(1), "UTF-8")}"
                    link = recomposedLink
                }
            }
            val uri = Uri.parse(link)
            val uriFragment = uri?.fragment ?: ""
            manageUri(link, uriFragment)
            EventTracker(this).trackAttribution(uri)
        } catch (e: Exception) {
            val link = Gson().toJson(params)
            startSplashActivityWithNoDeepLink(link, exception = e)
        }
    }

    private fun onRemoteConfigFetchCompleted(link: String, uriFragment: String) {
        try {
            val queryType = HybrisLinksParserHelper.parseLink(link, uriFragment)
            // Inside the interval a DeepLinkingActivity just closes, while other subclasses stay
            // open without navigating.
            if (isOutOfDeepLinkInterval()) {
                AnalyticsTracker.sendDeeplink(link)
                startActivityAsPerQueryType(link, queryType)
            } else {
                if (this is DeepLinkingActivity) {
                    this.finish()
                }
            }
        } catch (e: Exception) {
            startSplashActivityWithNoDeepLink("Was not able to parse link", link, e)
        }
    }

    protected fun isOutOfDeepLinkInterval(): Boolean {
        val now = Date().time
        // The check is strictly greater than 2000 ms: last handled at 10000 gives false at 12000
        // and true at 12001. Without a BaseApplication the timestamp counts as 0, so the check
        // passes.
        if (now - ((application as? BaseApplication)?.timestamp ?: 0L) > MIN_INTERVAL_BETWEEN_DEEPLINKS_IN_MILLISECS) {
            (application as? BaseApplication)?.timestamp = Date().time
            return true
        }
        return false
    }

    private fun startActivityAsPerQueryType(link: String, queryType: Array<String>) {
        // Indexes 1 and 2 are read without a size check, so a shorter array throws and the
        // caller's catch opens a plain splash.
        when (queryType[0]) {
            "c" -> {
                startSplashActivityWithCatalogDeeplink(queryType[1])
            }
            "p" -> {
                startSplashActivityWithProductSlugsDeeplink(queryType[1], queryType[2])
            }
            "URI_LEGACY_PRODUCT" -> {
                startSplashActivityWithProductSlugsDeeplink(queryType[1], queryType[2])
            }
            "URI_HYBRIS_PRODUCT" -> startSplashActivityWithProductCodeDeeplink(queryType[1])
            "wishlist" -> startSplashWithWishlistDeeplink()
            "cart" -> startSplashWithCartDeeplink()
            "guide-shops" -> startSplashWithGuideShopsDeeplink()
            "location" -> {
                // Sets a flag for the splash to request location permission, and neither finishes
                // this activity nor sets FLAG_ACTIVITY_NEW_TASK.
                val permission = SectionPreferences(this, "permission")
                permission.putBoolean("shouldRequestLocationPermission", true)
                val intent = Intent(this, SplashActivity::class.java)
                startActivity(intent)
            }
            else -> {
                startSplashActivityWithNoDeepLink(
                    "Screen no tracked", link
                )
            }
        }

    }

    private fun startSplashActivityWithNoDeepLink(
        link: String?,
        uriFragment: String? = null,
        exception: Exception? = null
    ) {
        // Reports the fallback with the given text, fragment and cause; a null link is reported as
        // an empty string.
        DeepLinkReporter(link.orEmpty(), uriFragment, exception)
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun manageUri(uri: String, uriFragment: String) {
        // Both the success and failure callbacks run the same parse, so a failed fetch still
        // handles the link.
        RemoteConfigHelper.fetchAndActivate(
            this,
            { onRemoteConfigFetchCompleted(uri, uriFragment) },
            { onRemoteConfigFetchCompleted(uri, uriFragment) })
    }

    protected fun manageUri(uri: Uri) {
        val url = uri.toString()
        val uriFragment = uri.fragment ?: ""

        manageUri(url, uriFragment)
    }

    /**
     * Receives Branch params through the callback registered in onCreate.
     */
    override fun onBranchInitialised(params: JSONObject) {
        manageReferringParams(params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as? BaseApplication)?.setBranchCallback(this)
    }

    override fun onDestroy() {
        (application as? BaseApplication)?.setBranchCallback(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extra asks Branch to start a fresh session for the new intent, and setIntent makes
        // later getIntent calls see it.
        intent?.putExtra("branch_force_new_session", true);
        setIntent(intent)
    }

    companion object {
        const val BRANCH_DEEP_LINK = "branch"
        // Deep links arriving closer together than this are not handled again
        private const val MIN_INTERVAL_BETWEEN_DEEPLINKS_IN_MILLISECS =
            2000L
    }
}
