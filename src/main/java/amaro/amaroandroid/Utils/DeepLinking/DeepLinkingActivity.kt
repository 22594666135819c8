/*
 * Works out where a launch's link comes from and hands it to the inherited manageUri handling.
 * onStart checks the sources in order: Branch data extra, notification URI extra, the intent's
 * data URI by host or scheme, then the "branch" string extra. When none applies, it opens a plain
 * splash.
 */
package amaro.amaroandroid.Utils.DeepLinking

import amaro.amaroandroid.Areas.splash.SplashActivity
import amaro.amaroandroid.DeepLinkExtras
import amaro.amaroandroid.common.DeepLinkReporter
import android.content.Intent
import android.net.Uri

class DeepLinkingActivity : BranchHandleActivity() {

    /**
     * Always finishes, but starts the splash only when the deep-link interval has passed, and
     * passing also resets the shared timestamp.
     */
    private fun goToSplashWithoutDeepLink(link: String?, uriFragment: String? = null) {
        DeepLinkReporter(link.orEmpty(), uriFragment)
        if (isOutOfDeepLinkInterval()) {
            val mainActivityIntent = Intent(this, SplashActivity::class.java)
            mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(mainActivityIntent)
        }
        finish()
    }

    private fun handleBranchUri(uri: Uri) {
        // getQueryParameter returns the decoded value, e.g. "?$deeplink_path=%2Fc%2Fshoes" gives
        // "/c/shoes".
        val queryParameterUrl = uri.getQueryParameter("\$deeplink_path")
        if (!queryParameterUrl.isNullOrEmpty()) {
            val branchUri = Uri.parse(queryParameterUrl)
            manageUri(branchUri)
            return
        }

        if (uri.queryParameterNames.contains("\$deeplink_path")) {

            // This fallback reads the raw query text between "deeplink_path=" and the next '&'.
            // The return inside let leaves handleBranchUri.
            uri.query?.split("deeplink_path=")
                ?.getOrNull(1)
                ?.split("&")?.firstOrNull()?.let {
                    val branchUri = Uri.parse(it)
                    manageUri(branchUri)
                    return
                }
        }

        goToSplashWithoutDeepLink("Not able to handle branch URL", uri.toString())
    }

    override fun onStart() {
        super.onStart()

        val extras = intent.extras

        extras?.let {
            // With Branch data present, this method returns without handling a link or opening the
            // splash.
            if (extras.get("branch_data") != null) {
                return
            }

            val extraUri = extras.getString(DeepLinkExtras.EXTRA_DEEPLINK_URI)
            if (!extraUri.isNullOrEmpty()) {
                val notificationUri = Uri.parse(extraUri)

                manageUri(notificationUri)
                return
            }
        }

        intent.data?.let { uri ->
            if (uri.host?.contains("shop.example") == true) {
                manageUri(uri)
                return
            }
            if (uri.scheme?.contains("shopapp") == true && uri.host?.contains("shopapp") == true) {
                manageUri(uri)
                return
            }
            if (uri.host?.contains("app.link") == true) {
                handleBranchUri(uri)
                return
            }
        }

        intent.getStringExtra("branch")?.let {
            val branchUri = Uri.parse(it)
            handleBranchUri(branchUri)
            return
        }

        goToSplashWithoutDeepLink("No data found on URL")
    }
}
