/*
 * Runs the home screen: it hosts HomeFragment, a toolbar with search and a cart badge, and a set
 * of launcher functions that pass intent extras which later steps read. onCreate sets the layout,
 * injects the view models through a Dagger component, adds the fragment on first creation,
 * schedules any pending web view, and then runs init, which may start a version check, watches for
 * the rate dialog and scales the toolbar logo. onStart reads the launch extras to forward the user
 * to deep linking, to notification handling, or to the cart. Banner taps, typed queries and chosen
 * suggestions each become a single "Search" MenuCategory, serialized with Gson, which is passed as
 * the tabs of a catalog search.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.AppConstants
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Navigation.BaseSearchActivity
import amaro.amaroandroid.Areas.Main.update.VersionChecker
import amaro.amaroandroid.Areas.Products.Catalog.CatalogActivity_
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.startCartActivityFromDeepLink
import amaro.amaroandroid.Utils.AlertDialogFragment
import amaro.amaroandroid.Utils.DeepLinking.DeepLinkingActivity
import amaro.amaroandroid.Utils.OnRateConfirmListener
import amaro.amaroandroid.Utils.Push.NotificationManagerActivity
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker
import amaro.amaroandroid.Utils.countries.UserSession
import amaro.amaroandroid.WebViewActivity
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.state.ConsumableEvent
import amaro.api.Model.Menu.MenuCategory

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.InflateException
import android.view.Menu
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import javax.inject.Inject

class HomeActivity :
    BaseSearchActivity(),
    HomeFragment.OnBannerClickListener {

    @Inject
    lateinit var viewModel: HomeViewModel

    @Inject
    lateinit var cartViewModel: CartContract

    private val sessionInterruptionFlag  by lazy {
        // Read once, on first use; a missing extra or missing extras bundle count as false.
        intent?.extras?.getBoolean("EXTRA_IS_SESSION_INTERRUPTION")?: false
    }

    private val searchTabs = ArrayList<String>()
    private val searchExtras = Bundle()

    companion object launcher {
        fun startClearTop(context : Context, extraFlags : Int){
            val loginIntent = Intent(context, HomeActivity::class.java)
            // Assigning flags replaces any existing flags instead of adding to them.
            loginIntent.flags = extraFlags
            context.startActivity(loginIntent)
        }

        fun startWithNotification(context: Context, isNotification : Boolean,
                                  show : String?, data : String?, uri : Uri?, flags : Int){
            val notificationIntent = Intent(context, HomeActivity::class.java)
            // isFirstLoading takes the value of isNotification, so onStart only routes to
            // notification handling when isNotification is true.
            notificationIntent.putExtra("isFirstLoading", isNotification)
            notificationIntent.putExtra("isNotification", isNotification)
            notificationIntent.putExtra("show", show)
            notificationIntent.putExtra("data", data)
            notificationIntent.data = uri
            notificationIntent.flags = flags
            context.startActivity(notificationIntent)
        }

        fun startSessionInterrupted(context : Context, extraFlags : Int){
            val loginIntent = Intent(context, HomeActivity::class.java)
            loginIntent.flags = extraFlags
            // showSessionSnackbar reads this extra through sessionInterruptionFlag.
            loginIntent.putExtra("EXTRA_IS_SESSION_INTERRUPTION", true)
            context.startActivity(loginIntent)
        }

        fun startWebView(context : Context, webViewUrl : String, extraFlags : Int) {
            val webViewIntent = Intent(context, HomeActivity::class.java)
            webViewIntent.putExtra("extra_webview_uri", webViewUrl)
            webViewIntent.flags = extraFlags
            context.startActivity(webViewIntent)
        }

        fun startScreen(context : Context, startScreen: String, uri: Uri?, extraFlags : Int) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("screen", startScreen)
            intent.data = uri
            intent.flags = extraFlags
            context.startActivity(intent)
        }
    }

    private fun bindMainCallbacks() {
        val versionChecker = VersionChecker(this)
        // Results come back through viewModel.versionAlertResult, which init observes.
        viewModel.analyzeVersionAlert(versionChecker)
    }

    private fun handleWebViewUri() {
        val url = intent.getStringExtra("extra_webview_uri")

        if (url != null) {
            // The extra is removed so the URL is consumed only once from this intent.
            intent.removeExtra("extra_webview_uri")
            // The no-argument Handler posts to the current thread's looper, which is the main
            // thread during onCreate, so the web view opens AppConstants.timeoutMillis after
            // creation.
            Handler().postDelayed({
                try {
                    val webViewIntent =
                        Intent(this, WebViewActivity::class.java)
                    webViewIntent.putExtra("extra_webview_uri", url)
                    startActivity(webViewIntent)
                } catch (e: InflateException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                }

                // The fade transition applies to whichever activity was started.
                overridePendingTransition(R.anim.fade_in_full, R.anim.fade_out_full)
            }, AppConstants.timeoutMillis.toLong())
        }
    }

    override fun createNavigationView(): BottomNavigationView =
        findViewById<View>(R.id.navigation) as BottomNavigationView

    override val searchTrackingName: String
        get()   = "home"

    override val barcodeTrackingName: String
        get()   = "home"

    override val isSearchEnabled: Boolean
        get()   = true


    private fun init() {
        UserSession.getAccount(application)
        AnalyticsTracker.sendActivityScreen(this)

        val intent      = intent
        var deepLinking = false
        var notification = false

        if (intent.extras != null) {
            val extras = intent.extras

            // Deep linking is checked first, so isNotification is only read when isDeepLinking is
            // false.
            if (extras?.getBoolean("isDeepLinking")!!) {

                deepLinking = true

            } else if (extras.getBoolean("isNotification")) {

                notification = true

            }
        }

        title = ""

        /**
         * Version check, skipped when opened from a notification or a deep link
         */
        val prefs = getSharedPreferences("started", Context.MODE_PRIVATE)
        // The version check runs only for a normal launch and only when the stored "started" value
        // is neither 3 nor 10; for example, a stored 3 skips it.
        if ((!notification && !deepLinking && prefs.getInt("started", 0) != 3) &&
            prefs.getInt("started", 0) != 10) {
            bindMainCallbacks()
        }

        /**
         * Shows the rate dialog when the view model asks for it
         */
        viewModel.versionAlertResult.observe(this, Observer<ConsumableEvent<Boolean>> { it?.consume()?.let { shouldAsk ->
            if (shouldAsk) {
                // The dialog shows only when consume() returns a non-null value that is true.
                showRateDialog()
            }
        } })

        /**
         * Scaling logo toolbar
         */
        val originalLogo = ContextCompat.getDrawable(this, R.drawable.logo) as BitmapDrawable
        val originalBitmap = originalLogo.bitmap
        val scale = this.resources.displayMetrics.density

        // The target size is 120 by 20 dp converted to pixels: at density 2.0 that is 240 by 40
        // px.
        val intWidthRequired = (120 * scale).toInt()
        val intHeightRequired = (20 * scale).toInt()

        val drawable = BitmapDrawable(this.resources,
            Bitmap.createScaledBitmap(originalBitmap, intWidthRequired, intHeightRequired,
                true
            ))

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.logo = drawable
    }

    override fun onBannerClicked(appLink: String, title: String) {
        // Unlike the typed search, no intent action is passed, and openCatalogSearch prefixes the
        // app link with "s=".
        val gson = Gson()
        val tabs = ArrayList<String>()

        val searchMenuCategory = MenuCategory()
        searchMenuCategory.name = "Search"
        searchMenuCategory.app_link = appLink
        tabs.clear()
        tabs.add( gson.toJson(searchMenuCategory))

        openCatalogSearch(title, appLink, tabs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home)

        // Injection must finish before init and onCreateOptionsMenu, because they use the lateinit
        // viewModel and cartViewModel.
        DaggerHomeComponent
            .builder()
            .appComponent(BaseApplication.from(this).videoComponent)
            .homeViewModelProviders(HomeViewModelProviders(this))
            .build()
            .inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // After recreation, the fragment manager restores HomeFragment itself, so it is only added
        // on first creation; commitNow attaches it before the following steps run.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_home_root,
                    HomeFragment.newInstance())
            }.commitNow()
        }

        // This must run before init, while the intent still holds the web view extra.
        handleWebViewUri()
        init()
        showSessionSnackbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // searchView, barcodeBtn and searchMenuItem are used below, after setupSearchMenu.
        setupSearchMenu(menu)

        /**
         * Manual search actions
         */
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                //Open the catalog search for the selected suggestion
                val searchView: SearchView = this@HomeActivity.searchView

                // The chosen row's SUGGEST_COLUMN_TEXT_1 value is used as both the title and the
                // query.
                val cur = searchView.suggestionsAdapter.getItem(position) as Cursor
                val barcodeButton: View =  barcodeBtn
                barcodeButton.visibility = View.GONE
                searchMenuItem.collapseActionView()
                this@HomeActivity.searchView.clearFocus()
                val selection = cur.getString(cur.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))

                //Register search and navigate
                searchTracker.trackSearchSubmit(selection);

                val searchMenuCategory = MenuCategory()
                searchMenuCategory.name = "Search"
                // Choosing "dress" gives a tab app_link of "s=dress", and openCatalogSearch also
                // sends the query extra "s=dress".
                searchMenuCategory.app_link = "s=" + selection
                searchTabs.clear()
                searchTabs.add( Gson().toJson(searchMenuCategory))

                openCatalogSearch(selection, selection, searchTabs, Intent.ACTION_SEARCH)
                // Returning true marks the click as handled.
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves the default SearchView handling of typed text.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                //Open the catalog search for the typed query
                searchTracker.trackSearchSubmit(query)
                // The typed query follows the same path as a chosen suggestion, minus the barcode
                // and collapse steps.
                triggerSearchNavigation()

                val searchMenuCategory = MenuCategory()
                searchMenuCategory.name = "Search"
                searchMenuCategory.app_link = "s=" + query
                searchTabs.clear()
                searchTabs.add( Gson().toJson(searchMenuCategory))

                openCatalogSearch(query, query, searchTabs, Intent.ACTION_SEARCH)

                return true
            }
        })

        // Cart observation starts here, when the menu is created.
        observeCart()
        return true
    }

    override fun onSearchRequested(): Boolean {
        // searchExtras is never filled in this class, so the search starts with an empty bundle.
        startSearch(null, false, searchExtras, false)
        return true
    }

    override fun onStart() {
        super.onStart()

        val intent = intent

        if (intent.extras != null) {
            // The ordering is as follows. Deep links go to DeepLinkingActivity and this activity
            // finishes. Otherwise the launch is treated as a notification. When isFirstLoading is
            // absent, only the "screen" extra is checked.
            if (intent.extras?.getBoolean("isFirstLoading")!!) {
                if (intent.extras?.getBoolean("isDeepLinking")!!) {
                    val intent = Intent(this, DeepLinkingActivity::class.java)
                    intent.putExtra("isDeepLinking", true)
                    intent.data = getIntent().data
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                    finish()

                } else {
                    val intent = Intent(this, NotificationManagerActivity::class.java)
                    intent.putExtra("fromMain", true)
                    intent.putExtra("data", getIntent().extras?.getString("data"))
                    intent.putExtra("show", getIntent().extras?.getString("show"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    // isFirstLoading is removed so a later onStart does not open the notification
                    // screen again.
                    getIntent().removeExtra("isFirstLoading")
                }
            } else {

                // The default of "" makes screen non-null whenever extras exist; only "cart"
                // triggers an action.
                val screen = intent.extras?.getString("screen", "")

                if (screen != null) {
                    when (screen) {
                        "cart" -> {
                            // The extra is removed before navigating, so returning to this
                            // activity does not reopen the cart.
                            getIntent().removeExtra("screen")
                            startCartActivityFromDeepLink()
                        }
                    }
                }
            }
        }
    }

    private fun openCatalogSearch(title: String, query: String, arrayList: ArrayList<String>, action: String? = null) {
        // The catalog starts from baseContext with FLAG_ACTIVITY_NEW_TASK and request code 1. The
        // query extra always gets an "s=" prefix, while title and tabs are passed as given.
        CatalogActivity_.intent(baseContext)
            .action(action)
            .extra("position", 0)
            .extra("cameFrom", "home")
            .extra("category", "search")
            .extra("title", title)
            .extra("query", "s=" + query)
            .extra("gotoSearch", true)
            .extra("tabs", arrayList)
            .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .startForResult(1)
    }

    private fun showSessionSnackbar() {
        // Only launches from startSessionInterrupted show the session-outdated snackbar.
        if (! isSessionInterruption()) return

        showSnackbar(getString(R.string.session_outdated), findViewById(android.R.id.content), Snackbar.LENGTH_LONG, null, null)
    }

    private fun isSessionInterruption(): Boolean = sessionInterruptionFlag

    private fun observeCart() {
        cartViewModel.cart.observe(this, Observer<Cart2> { cart ->
            cart?.itemCount?.let { setCartItems(it) }
        })
        // Refreshing after the observer is attached means the new cart value reaches setCartItems.
        cartViewModel.refreshCart()
    }

    private fun showRateDialog() {
        val newFragment = AlertDialogFragment().apply {
            setContent(
                this@HomeActivity,
                this@HomeActivity.resources.getString(R.string.default_message_rate_title),
                this@HomeActivity.resources.getString(R.string.default_message_rate)
            )
            // Only confirmation has a listener here; it leads to goToGooglePlay.
            setButtons(
                this@HomeActivity.resources.getString(
                    R.string.default_message_rate_confirm),
                this@HomeActivity.resources.getString(
                    R.string.default_message_rate_cancel),
                object : OnRateConfirmListener {
                    override fun onConfirm() {
                        goToGooglePlay()
                    }
                }
            )
        }

        newFragment.show(supportFragmentManager, "alert")
    }
}
