package amaro.amaroandroid.Areas.Navigation

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.barcode.BarcodeScannerActivity
import amaro.amaroandroid.ui.dpToPxInt
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.setupBadge
import amaro.amaroandroid.ui.visible
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView

/**
 * A tab screen with the search toolbar: a collapsible search field (with the barcode button and
 * the recent-search suggestions) and the cart with its item count.
 */
abstract class BaseSearchActivity : BaseNavigationActivity() {

    /** The screen's name in the search-open event. */
    protected abstract val searchTrackingName: String

    /** The screen's name in the barcode-scanner-open event. */
    protected abstract val barcodeTrackingName: String

    protected abstract val isSearchEnabled: Boolean

    @JvmField
    val searchTracker = SearchAnalytics(this)

    private val barcodeTracker by lazy { BarcodeAnalytics(this) }

    lateinit var searchMenuItem: MenuItem
    lateinit var searchView: SearchView
    lateinit var barcodeBtn: View

    /** The activity the screen's lists start other screens from. */
    fun getHostActivity(): Activity? = this

    /** Adds the search and cart items to the toolbar menu; call it from onCreateOptionsMenu. */
    fun setupSearchMenu(menu: Menu) {
        searchView = SearchView(supportActionBar?.themedContext ?: this)
        (getSystemService(Context.SEARCH_SERVICE) as? SearchManager)?.getSearchableInfo(componentName)?.let {
            searchView.setSearchableInfo(it)
        }
        barcodeBtn = ImageView(this).apply {
            setImageResource(android.R.drawable.ic_menu_camera)
            gone()
            setOnClickListener {
                barcodeTracker.trackBarcodeScannerOpen(barcodeTrackingName)
                startActivity(Intent(this@BaseSearchActivity, BarcodeScannerActivity::class.java)
                    .putExtra(BarcodeScannerActivity.EXTRA_CAME_FROM, barcodeTrackingName))
            }
        }
        val size = dpToPxInt(48, resources)
        searchView.addView(barcodeBtn, 0, LinearLayout.LayoutParams(size, size))

        searchMenuItem = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search).apply {
            setIcon(android.R.drawable.ic_menu_search)
            actionView = searchView
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
            isVisible = isSearchEnabled
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    searchTracker.trackSearchOpen(searchTrackingName)
                    barcodeBtn.visible()
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    barcodeBtn.gone()
                    return true
                }
            })
        }

        itemBag = menu.add(Menu.NONE, R.id.action_help_shopping_cart, Menu.NONE, R.string.cart).apply {
            setActionView(R.layout.menu_item_cart_badge)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setupBadge()
        }
    }

    /** Opens the toolbar's search field instead of the system search dialog. */
    override fun startSearch(initialQuery: String?, selectInitialQuery: Boolean, appSearchData: Bundle?, globalSearch: Boolean) {
        if (!::searchMenuItem.isInitialized || !isSearchEnabled) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch)
            return
        }
        searchMenuItem.expandActionView()
        initialQuery?.let { searchView.setQuery(it, false) }
    }

    /** Closes the search field and hides the keyboard. */
    fun closeSearch() {
        if (!::searchMenuItem.isInitialized) return
        searchView.clearFocus()
        searchMenuItem.collapseActionView()
    }

    /** Closes the search before a search result is opened. */
    fun triggerSearchNavigation() = closeSearch()

    /** Closes the search before a filter or sort dialog is shown over the screen. */
    fun prepareForFilterDialog() = closeSearch()

    /** Builds the toolbar menu again, as it is when the screen opens. */
    fun restoreActionBar() {
        invalidateOptionsMenu()
    }
}
