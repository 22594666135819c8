/*
 * Shows the FAQ page whose URL and display mode come from remote config. onCreate starts a fetch,
 * and openFaq runs once the fetch has either activated its values or failed. It then either hands
 * the URL to UrlIntentLauncher.openUrlChooser or inflates the layout and loads the URL in the
 * in-app WebView. Only the WebView branch sets the layout, so webViewFaq and txtEmptyMessageFaq
 * exist only after loadWebFaq has run.
 */
package amaro.amaroandroid

import amaro.amaroandroid.Utils.UrlIntentLauncher
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setIonIcon
import amaro.amaroandroid.common.setupBackButton
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.activity_faq.*

class FaqActivity : CartMenuActivity() {

    private fun fetchRemoteConfigValues() {
        // The FAQ is opened whether the fetch succeeds or fails
        val onFetched = { openFaq() }
        RemoteConfigHelper.fetchAndActivate(this, onFetched, onFetched)
    }

    // The orientation is left unspecified only on API 26 exactly; every other version is locked to
    // portrait.
    private val screenOrientation: Int
        get() = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    private fun openFaq() {
        // These read the last activated config, and the bundled defaults fill in any key it lacks,
        // so a failed fetch still yields values.
        val externalFaq = RemoteConfigHelper.getBoolean("external_faq")
        val faqUrl = RemoteConfigHelper.getString("url_faq")

        if (externalFaq) {
            UrlIntentLauncher.openUrlChooser(this, faqUrl)
        } else {
            loadWebFaq(faqUrl)
        }
    }

    override val origin = HelpOrigin.FAQ

    override fun onBackPressed() {
        // webViewFaq is null when the layout was never set, and then the back press goes to super,
        // as it does when the page has no history.
        webViewFaq?.takeIf { it.canGoBack() }?.goBack() ?: super.onBackPressed()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        fetchRemoteConfigValues()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebFaq(url: String) {
        // The theme must be set before the layout is inflated, and the layout before the toolbar
        // and WebView accesses below, since those views come from it.
        setTheme(R.style.FaqTheme)
        setContentView(R.layout.activity_faq)
        requestedOrientation = screenOrientation

        setSupportActionBar(toolbar)
        webViewFaq!!.settings.javaScriptEnabled = true
        webViewFaq!!.loadUrl(url)
        webViewFaq!!.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Any load error reveals the empty-state message, and choosing reload hides it
                // again.
                txtEmptyMessageFaq.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
            }
        }

        setupBackButton(this, 2131230929)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // Either item may be missing from the menu, and is then skipped.
        menu?.findItem(R.id.reload)?.let {
            it.setIonIcon(this, 2131230974, 2)
            it.title = "Reload"
        }
        menu?.findItem(R.id.action_search)?.also { it.setVisible(false) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        var res = false
        if (id == R.id.reload) {
            webViewFaq!!.reload()
            txtEmptyMessageFaq.visibility = View.INVISIBLE
            res = true
        }

        return if (res) true else super.onOptionsItemSelected(item)
    }
}
