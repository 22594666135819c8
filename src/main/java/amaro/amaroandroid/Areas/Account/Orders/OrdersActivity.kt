/*
 * Shows the signed-in user's order list. onCreate injects dependencies, starts loading and
 * subscribes to the view model. Orders then come back through the orders LiveData and failures
 * through resultState. A spinner is shown before loading and hidden when orders arrive or an error
 * dialog opens. An empty result shows a layout whose button leads to the catalog. Tapping an order
 * opens its detail screen.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Account.Orders.adapter.OrderListAdapter
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.order.OrderState as OrderStatus
import amaro.amaroandroid.dialog2.displayErrorDialog
import amaro.amaroandroid.ui.handleLoading
import amaro.api.Model.MyAccount.OrderInfo.Order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_account_orders.*

class OrdersActivity : CartMenuActivity() {
    override val origin = HelpOrigin.ORDER
    @Inject
    lateinit var analytics: OrdersAnalytics
    @Inject
    lateinit var viewModel: OrdersViewModel

    // The when maps each status to an error message id or null, and only a non-null id hides the
    // spinner and shows a dialog. UNAUTHORIZED logs the user out and shows no dialog, while OK
    // does nothing.
    private fun handleStatus(state: OrderStatus) {
        when (state) {
            OrderStatus.UNKNOWN    -> R.string.network_empty_message
            OrderStatus.NO_CONNECTION -> R.string.internet_connection_message
            OrderStatus.TIMEOUT    -> R.string.network_timeout_message
            OrderStatus.UNAUTHORIZED -> {
                logOutBySessionInterruption()
                null
            }
            OrderStatus.OK -> null
        }?.let { msgId ->
            findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(false)
            displayErrorDialog(msgId)
        }
    }

    private fun observeViewModel() {
        viewModel.orders.observe(this) { showOrders(it.orEmpty()) }
        // consume() may return null, and then no status is handled.
        viewModel.resultState.observe(this) { it?.consume()?.let(::handleStatus) }
    }

    private fun init() {
        setSupportActionBar(findViewById(R.id.toolbar))

        setupBackButton(this, R.drawable.ic_arrow_back)

        supportActionBar?.setTitle(getString(R.string.my_orders_title).uppercase())

        // The spinner goes on before the request, and showOrders or an error status turns it off.
        findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(true)
        viewModel.loadOrders()

        ordersEmptyLayout.setButtonClick {
            analytics.trackCtaClick()
            startCatalogActivity("myOrders", 0, "Novidades", true, "Novidades", "/newin/")
        }
    }

    // Runs on every orders emission, so the load event is tracked and the adapter rebuilt each
    // time. A list with items shows ordersLayout; an empty list shows ordersEmptyLayout instead.
    private fun showOrders(orders: List<Order>) {
        analytics.trackOrdersLoad()
        findViewById<FrameLayout>(R.id.loadingFrameLayout).handleLoading(false)

        if (orders.isNotEmpty()) {
            ordersLayout.visibility = View.VISIBLE
            ordersList.layoutManager = LinearLayoutManager(this)
            ordersList.adapter = OrderListAdapter(orders) { order ->
                analytics.trackOrderClick(order.number)
                // Opens the detail screen keyed by the tapped order's number.
                OrderDetailActivity.start(
                    this,
                    order.number,
                    null,
                    false
                )
            }
        } else {
            ordersEmptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init(), which looks up its views.
        setContentView(R.layout.layout_account_orders)

        // Injection must come before init() and observeViewModel(), which read the lateinit
        // viewModel and analytics and would throw if they were unset.
        OrdersComponent.builder()
            .contextProvider(BaseApplication.from(this).videoComponent)
            .ordersModule(OrdersModule(this))
            .cartViewModelProvider(CartViewModelProvider(this))
            .build()
            .inject(this)

        init()
        observeViewModel()

        analytics.trackOrdersScreen()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OrdersActivity::class.java).apply {
                // NEW_TASK allows starting the activity from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent)
        }

    }
}
