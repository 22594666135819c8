/*
 * Shows the wishlist, lets the user remove an entry or open its product page, and reflects loading
 * and error states. onCreate injects the view model through the Dagger component first. It then
 * wires the toolbar, recycler, analytics, observers and callbacks, and only then asks for the
 * list, so the observers are in place before any result arrives. Adapter callbacks send removals
 * to the view model. Outcomes come back through resultState, where each event shows a snackbar,
 * re-enables clicks or logs out. wishlistData decides whether the recycler, the empty card or the
 * network empty state is shown.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.Areas.Account.AccountActivity
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.common.BaseNavActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.component.EmptyStateLayout
import amaro.amaroandroid.data.wishlist.WishlistResult
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.hideFadeOut
import amaro.amaroandroid.ui.invisible
import amaro.amaroandroid.ui.visible

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView

import javax.inject.Inject

class WishlistActivityHybris : BaseNavActivity() {

    /**
     * Set from the "fromMyAccount" extra. When true, the toolbar gets a back button, the bottom
     * navigation is hidden and Up goes to AccountActivity.
     */
    private var cameFromAccount = false
    private val analytics = WishlistAnalytics(this)
    /**
     * Starts empty; each wishlistData update replaces its products, which rebinds every row.
     */
    private val adapter = WishlistAdapter(listOf())
    /**
     * Name of the entry last sent for removal, kept so the REMOVE_PRODUCT_OK branch can report it
     * to analytics; it is empty until a removal is requested.
     */
    private var selectedVariantName = ""

    /**
     * Set by the inject call in onCreate; because it is lateinit, reading it before then throws.
     */
    @Inject
    lateinit var viewModel: WishlistViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558466)

        // Must run before any use of viewModel. The wishlist module gets the view model from
        // ViewModelProviders for this activity, so the same instance outlives configuration
        // changes.
        DaggerWishlistComponent.builder()
            .setAppComponent(BaseApplication.from(this).videoComponent)
            .setWishlistModule(WishlistViewModelProvider(this))
            .setCartComponent(CartViewModelProvider(this))
            .build()
            .inject(this)

        readIntentExtras()
        setupToolbar()
        setupRecycler()
        trackScreen()
        observeViewModel()
        setupCallbacks()
        // Starts the first load; the outcome arrives only through the observers registered above.
        viewModel.getWishlist()
    }

    private fun readIntentExtras() {
        // A missing bundle and a missing key both count as false.
        cameFromAccount = intent.extras?.getBoolean("fromMyAccount") ?: false
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            // Upper-cases whatever title the action bar already holds; a null title stays null.
            title = supportActionBar?.title?.toString()?.uppercase()
        }
        if (cameFromAccount) setupBackButton(this, 2131230929)
    }

    private fun setupRecycler() {
        findViewById<SwipeRefreshLayout>(R.id.loading_container).apply {
            // Turns off the pull-to-refresh gesture on this container.
            isEnabled = false
           }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = this@WishlistActivityHybris.adapter
        }
    }

    private fun trackScreen() {
        analytics.trackAccountScreen()
        analytics.trackScreenView()
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this, Observer { loading ->
            findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(loading)
        })
        // When consume() yields null, no snackbar is shown and no click state changes.
        viewModel.resultState.observe(this, Observer { consumable ->
            consumable?.consume()?.let { status ->
                showStatusSnackbar(status)
                // Remove clicks were disabled when the removal was requested. Each removal outcome
                // listed here re-enables them, UNAUTHORIZED logs out instead, and other statuses
                // leave them as they are.
                when (status) {
                    WishlistResult.REMOVE_PRODUCT_OK -> {
                        // selectedVariantName still holds the name from the last onRemoveListener
                        // call.
                        analytics.trackItemRemoved(selectedVariantName)
                        adapter.clicksDisabled = false
                    }
                    WishlistResult.REMOVE_PRODUCT_BAD_REQUEST,
                    WishlistResult.NO_CONNECTION,
                    WishlistResult.TIMEOUT,
                    WishlistResult.REMOVE_PRODUCT_UNKNOWN -> {
                        adapter.clicksDisabled = false
                    }
                    WishlistResult.UNAUTHORIZED -> logOutBySessionInterruption()
                    else -> { /* do nothing */ }
                }
            }
        })
        // A null domain or null entries keeps the adapter's previous products but hides the
        // recycler and shows the empty card.
        viewModel.wishlistData.observe(this, Observer { data ->
            val entries = data?.entries
            if (entries != null) {
                // Any non-null list hides the network error view that getStatusMessage may have
                // shown.
                findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).hideView()
                // An empty list also clears adapter.products, and the recycler is hidden.
                if (entries.isEmpty()) {
                    adapter.products = entries
                    findViewById<CardView>(R.id.card_empty_msg).visible()
                    findViewById<RecyclerView>(R.id.recycler_view).invisible()
                } else {
                    adapter.products = entries
                    findViewById<RecyclerView>(R.id.recycler_view).visible()
                    findViewById<CardView>(R.id.card_empty_msg).invisible()
                }
            } else {
                findViewById<RecyclerView>(R.id.recycler_view).invisible()
                findViewById<CardView>(R.id.card_empty_msg).visible()
            }
        })
    }

    private fun setupCallbacks() {
        adapter.apply {
            // Blocks further remove taps until a removal status arrives, so a second request
            // cannot start while the first is pending.
            onRemoveListener = { code, name ->
                adapter.clicksDisabled = true
                viewModel.removeItem(code)
                selectedVariantName = name
               }
            // Opens the product page for the entry's code. REORDER_TO_FRONT brings an existing
            // instance of that activity forward instead of stacking a new one.
            onProductClickListener = { code ->
                val it = Intent(this@WishlistActivityHybris, ProductDetailsActivity_::class.java)
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                it.putExtra("code_color", code)
                startActivityForResult(it, 100)
            }
        }

        findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).apply {
            // The retry button of the network error view reloads the whole wishlist.
            setButtonClick {
                viewModel.getWishlist()
            }
        }
    }

    private fun showStatusSnackbar(status: WishlistResult) {
        // A null message, from an unmapped status or an empty list, shows no snackbar.
        getStatusMessage(status)?.let { message ->
            findViewById<RelativeLayout>(R.id.act_wishlist_root).also {
                it.showSnackbar(message)
            }
        }
    }

    // Returns the message only while the list has items; otherwise the network empty state is used
    private fun getStatusMessage(status: WishlistResult): String? {
        // Statuses with no message here, including UNAUTHORIZED and REMOVE_PRODUCT_OK, show no
        // snackbar.
        val resId = when (status) {
            WishlistResult.UNKNOWN,
            WishlistResult.BAD_REQUEST,
            WishlistResult.LOAD_WISHLIST_UNKNOWN,
            WishlistResult.LOAD_WISHLIST_BAD_REQUEST,
            WishlistResult.REMOVE_PRODUCT_BAD_REQUEST,
            WishlistResult.REMOVE_PRODUCT_UNKNOWN -> 2131886760
            WishlistResult.NO_CONNECTION -> 2131886319
            WishlistResult.TIMEOUT -> 2131886758
            else -> null
        }
        // Example: TIMEOUT with three entries in the adapter returns the timeout text for a
        // snackbar. The same status with zero entries shows the network empty state and returns
        // null.
        if (resId != null) {
            if (adapter.itemCount > 0) {
                return getString(resId)
            }
            findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).showView()
        }
        return null
    }

    override val origin: HelpOrigin = HelpOrigin.WHISILIST

    override fun createNavigationView(): BottomNavigationView =
        findViewById<BottomNavigationView>(R.id.navigation).also {
            // Hidden when the screen was opened from the account screen, which matches the back
            // button set up in setupToolbar.
            if (cameFromAccount) it.gone()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK, whatever the request code, reloads the list; cancelled or other results
        // keep the current list.
        if (resultCode == Activity.RESULT_OK) viewModel.getWishlist()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Coming from the account screen, Up goes explicitly to AccountActivity; otherwise it
            // acts like Back. super is called in both cases.
            if (cameFromAccount) navigateTo(AccountActivity::class.java)
            else onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
