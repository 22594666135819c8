/*
 * Store-pickup screen that keeps a map fragment and a list of guide shops in sync. Coordinates
 * from the map go to the view model, and the loaded stores are fed back to both map and list. A
 * list tap sends the store code to the map and scrolls the list, while codes from the map select
 * the matching row. Continue saves the tapped store through the view model and finishes; without a
 * tap it shows a snackbar. Loading and result states switch the loading overlay and two
 * empty-state layouts.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.GuideShops.Di.DaggerGuideShopsComponent
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.checkout.guideshop.GuideAdapter
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics
import amaro.amaroandroid.common.CartMenuFragment
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupToolbar
import amaro.amaroandroid.component.EmptyStateLayout
import amaro.amaroandroid.data.formstatus.LoadStoresStatus
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.ui.GuideShopMapFragment
import amaro.amaroandroid.ui.GuideShopsView
import amaro.amaroandroid.ui.addDividerDecoration
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.handleLoading
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class CheckoutGuideShopsActivity : CartMenuFragment() {

    /**
     * Help opened from this screen is tagged with the checkout origin.
     */
    override val origin: HelpOrigin
        get() = HelpOrigin.CHECK_OUT

    /**
     * The map fragment, assigned in addMapFragment; observeViewModel and setupListeners use it, so
     * it must be set first.
     */
    private lateinit var listener: GuideShopsView
    /**
     * Set only by a list tap; it stays null until then, and Continue refuses to proceed while it
     * is null.
     */
    private var selectedStore: Store2? = null

    @Inject
    lateinit var viewModel: GuideShopsViewModel
    @Inject
    lateinit var deliveryAnalytics: DeliveryAnalytics

    /**
     * Starts empty and is filled each time storesLiveData emits.
     */
    private val adapter = GuideAdapter(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(2131558437)

        // viewModel and deliveryAnalytics are used by the calls below, so injection must come
        // first.
        injectDependencies()

        setupToolbar(
            findViewById<Toolbar>(R.id.toolbar),
            2131230929
        )

        setupRecyclerView()
        // Must run before the next two calls, which subscribe to listener.
        addMapFragment()
        observeViewModel()
        setupListeners()

        deliveryAnalytics.trackStorePickupLoad()
    }

    private fun injectDependencies() {
        DaggerGuideShopsComponent.builder()
            .appComponent(BaseApplication.from(this).videoComponent)
            .guideShopsModule(CartViewModelProvider(this))
            .cartModule(CheckoutModule(this))
            .checkoutModule(CheckoutViewModelProvider(this))
            .build()
            .bindCheckout(this)
    }

    private fun observeViewModel() {
        viewModel.storesLiveData.observe(this, object : Observer<List<Store2>> {
            override fun onChanged(stores: List<Store2>?) {
                // A null list is ignored; a real list hides the blank placeholder and goes to both
                // the map and the adapter.
                stores?.apply {
                    findViewById<FrameLayout>(R.id.blankFrameLayout).goneFadeOut()

                    listener.setItems(this)
                    adapter.setItems(this)
                }
            }
        })
        viewModel.loadingState.observe(this, object : Observer<Boolean> {
            override fun onChanged(loading: Boolean?) {
                findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(loading)
            }
        })
        viewModel.resultState.observe(this, object : Observer<ConsumableEvent<LoadStoresStatus>> {
            override fun onChanged(result: ConsumableEvent<LoadStoresStatus>?) {
                result?.let {
                    // A null event value and OK show nothing. NO_INTERNET and NO_CONNECTION show
                    // the network empty state, and every other status shows the generic one.
                    when (it.consume()) {
                        null, LoadStoresStatus.LOAD_STORES_OK -> { }
                        LoadStoresStatus.LOAD_STORES_NO_INTERNET,
                        LoadStoresStatus.LOAD_STORES_NO_CONNECTION -> {
                            findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).showView()
                        }
                        else -> findViewById<EmptyStateLayout>(R.id.emptyStateLayout).showView()
                    }
                }
            }

        })
        // Pair.first is latitude and Pair.second longitude; getStores uses its default force =
        // true.
        listener.getCoordinates().observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { pair ->
                viewModel.getStores(lat = pair.first, lng = pair.second)
            })
            .addTo(compositeDisposable)
        // Values from the map are treated as store codes, the same strings a list tap sends with
        // showMessage.
        listener.getMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer {
                adapter.selectByCode(it)
            })
            .addTo(compositeDisposable)
    }

    private fun setupListeners() {
        // A store with a null code still becomes selectedStore but is not sent to the map.
        adapter.itemClickListener = { store, adapterPosition ->
            selectedStore = store
            store.code?.let { listener.showMessage(it) }

            findViewById<RecyclerView>(R.id.act_checkout_gs_rv)?.let {
                // A smooth scroller runs only once, so each click makes its own.
                val scroller = SlowSmoothScroller(this)
                // With SNAP_TO_START the tapped row ends up at the top of the list.
                scroller.targetPosition = adapterPosition
                (it.layoutManager as? LinearLayoutManager)?.startSmoothScroll(scroller)
            }

            deliveryAnalytics.trackGuideShopSelect(store.name)
        }
        findViewById<Button>(R.id.btnContinuar).setOnClickListener {
            if (selectedStore != null) {
                // The null check above runs on the same thread, so the !! cannot fail here.
                viewModel.selectStore(selectedStore!!)
                finish()
            } else {
                findViewById<ConstraintLayout>(R.id.act_checkout_gs_root).showSnackbar(
                    getString(2131886117)
                )
            }
        }
        // Both retry buttons ask the map to refresh instead of calling the view model directly.
        findViewById<EmptyStateLayout>(R.id.emptyStateLayout).setRefreshButtonClick {
            listener.refresh()
        }
        findViewById<EmptyStateLayout>(R.id.networkEmptyStateLayout).setRefreshButtonClick {
            listener.refresh()
        }
    }

    /**
     * listener points at the same fragment instance that the transaction places in the
     * placeholder.
     */
    private fun addMapFragment() {
        val fragment = GuideShopMapFragment.create()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.placeholderFragment, fragment)
        transaction.commit()
        listener = fragment
    }

    private fun setupRecyclerView() {
        // Stays visible until the first non-null store list arrives and fades it out.
        findViewById<FrameLayout>(R.id.blankFrameLayout).run {
            visibility = View.VISIBLE
        }

        findViewById<RecyclerView>(R.id.act_checkout_gs_rv).run {
            layoutManager = LinearLayoutManager(this@CheckoutGuideShopsActivity)
            addDividerDecoration(2131165370)
            adapter = this@CheckoutGuideShopsActivity.adapter
            // The top and bottom shadow views are passed to the scroll helper.
            addOnScrollListener(
                this@CheckoutGuideShopsActivity.findViewById(R.id.topDividerShadowView),
                this@CheckoutGuideShopsActivity.findViewById(R.id.bottomDividerShadowView)
            )
        }
    }

    /**
     * calculateSpeedPerPixel returns milliseconds per pixel, so multiplying by 4 makes each scroll
     * take four times as long; a scroll that took 10 ms now takes 40 ms.
     */
    private class SlowSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return super.calculateSpeedPerPixel(displayMetrics) * 4
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
