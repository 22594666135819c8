/*
 * Shows one order's details: it reads an order id and a type marker from the launching intent,
 * injects its analytics and view model through OrderDetailComponent, then asks the view model to
 * load the order. LiveData observers drive the screen. A loaded OrderDetail fills the text views,
 * item list, payment and address, and loading and error states update the loading frame or show an
 * alert. Return state either opens the self-service return screen for a result or asks the user to
 * choose an online or physical return. A non-empty type turns on purchase tracking and the review
 * message, and makes back navigation restart the home screen.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.Account.Orders.adapter.OrdersAdapter
import amaro.amaroandroid.Areas.Account.Orders.dialog.LinkDialogFragment
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.home.HomeActivity
import amaro.amaroandroid.Areas.selfservicereturn.SelfServiceReturnActivity
import amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType
import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.AlertDialogFragment
import amaro.amaroandroid.Utils.analytics.AnalyticsTracker
import amaro.amaroandroid.Utils.analytics.AppsFlyerTracker
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.data.order.OrderDetail
import amaro.amaroandroid.data.order.OrderState as RequestStatus
import amaro.amaroandroid.dialog2.setupDoubleActionBottomSheetDialog
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.ui.visibleFadeIn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtatra.validator.DateUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_orders_details.*

class OrderDetailActivity : CartMenuActivity() {
  override val origin = HelpOrigin.ORDERDETAIL
  @Inject
  lateinit var analytics: OrderDetailAnalytics
  @Inject
  lateinit var viewModel: OrderDetailViewModel
  private lateinit var orderId: String
  // Empty when the extra is missing. Any non-empty value turns on purchase tracking, the push-flag
  // reset, the review message and the clear-task back navigation.
  private lateinit var type: String
  // bindDetail runs on every orderDetail emission, including the reload after a return, so this
  // flag limits the AppsFlyer page-load event to once per activity instance.
  private var pageLoadSent = false
  // Set together with trackingNumber by bindAddress and read by the tracking menu item; both stay
  // null until an order has been bound.
  private var addressText: String? = null
  private var trackingNumber: String? = null
  // Copied from detail.isMigrated and used by onProductClicked to choose between a catalog search
  // and product details.
  private var isSearchable = false
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // 102 is the request code passed in startSelfServiceReturn; any other code is left to the
    // superclass.
    if (requestCode == 102) {
      handleResult(resultCode)
    } else super.onActivityResult(requestCode, resultCode, data)
  }

  private fun handleResult(resultCode: Int) {
    when (resultCode) {
      // order changed during the return flow, reload it
      1 -> viewModel.loadOrder(orderId)

      // Result 2 closes this screen as well; any other result code is ignored.
      2 -> finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before init and the analytics calls, because both read the lateinit orderId and
    // would throw if it were unset.
    readIntentExtras()
    setContentView(R.layout.activity_orders_details)
    // route(this) fills the @Inject fields, so it has to come before init() and the analytics
    // calls that use viewModel and analytics.
    OrderDetailComponent
            .builder()
            .contextProvider(BaseApplication.from(this).videoComponent)
            .orderDetailModule(OrderDetailModule(this))
            .cartViewModelProvider(CartViewModelProvider(this))
            .build().route(this)
    init()
    analytics.trackDetailScreen()
    analytics.trackDetailLoad(orderId)
  }

  private fun readIntentExtras() {
    // Bundle.getString with a default returns "" both for a missing key and for a null value, so
    // start() called with type = null still leaves type empty here.
    type = intent?.extras?.getString("type", "") ?: ""
    orderId = intent?.extras?.getString("order", "") ?: ""
  }

  private fun init() {
    setupToolbar()
    observeViewModel()
    setReturnClickListener()
    viewModel.loadOrder(orderId)
  }

  private fun setupToolbar() {
    setSupportActionBar(toolbar)
    setupBackButton(this, 2131230929)
  }

  private fun observeViewModel() {
    viewModel.orderDetail.observe(this, Observer {
      it?.let { bindDetail(it) }
    })
    viewModel.loadingState.observe(this, Observer {
      loadingFrameLayout.handleLoading(it)
    })
    viewModel.resultState.observe(this, Observer {
      it?.consume()?.let { showStatusError(it) }
    })
    // A Ready state carries the order and an optional return type into the return screen; an Idle
    // state shows the online/physical chooser instead.
    viewModel.returnState.observe(this, Observer { state ->
      when (state) {
        is OrderState.Ready -> startSelfServiceReturn(state.order, state.returnType)
        is OrderState.Idle -> showCancelDialog()
        null -> {}
      }
    })
  }

  private fun showStatusError(status: RequestStatus) {
    // The when is exhaustive over RequestStatus, so a new status needs a branch here. OK and
    // UNAUTHORIZED both yield null and show no alert; UNAUTHORIZED logs the user out instead.
    val message = when (status) {
      RequestStatus.OK -> null
      RequestStatus.UNKNOWN -> R.string.application_error_message
      RequestStatus.NO_CONNECTION -> R.string.connectivity_error_message
      RequestStatus.TIMEOUT -> R.string.connection_error_message
      RequestStatus.UNAUTHORIZED -> {
        logOutBySessionInterruption(); null
      }
    }
    message?.let { showMessage(getString(it)) }
  }

  private fun startSelfServiceReturn(order: OrderDetail, returnType: ReturnType?) {
    startActivityForResult(
            SelfServiceReturnActivity.createIntent(this, order, returnType),
            102)
  }

  private fun showCancelDialog() {
    // The first button selects an online return and the second a physical one. If the setup call
    // returns null, no dialog is shown.
    setupDoubleActionBottomSheetDialog(
            R.string.cancelReturnTitle,
            R.string.cancelReturnMessage,
            R.string.cancelReturnOnlineButton,
            R.string.cancelReturnOfflineButton,
            2131230999,
            secondActionBlock = { viewModel.selectPhysicalReturn() },
            firstActionBlock = { viewModel.selectOnlineReturn() },
            cancelable = true)
            ?.show()
  }

  private fun showMessage(message: String) {
    val alertDialogFragment = AlertDialogFragment()
    alertDialogFragment.setup(this, message)
    supportFragmentManager.showDialog(alertDialogFragment)
  }

  private fun setReturnClickListener() {
    buttonReturn.setOnClickListener { viewModel.requestReturn() }
  }

  private fun bindDetail(detail: OrderDetail) {
    contentLayout.visibleFadeIn()
    isSearchable = detail.isMigrated
    // Records the purchase and clears the isPushScheduled preference. This runs on every emission,
    // including the reload after a return.
    if (type != "") {
      AnalyticsTracker.sendPurchase(detail)
      PreferenceManager.getDefaultSharedPreferences(baseContext).edit()
              .putBoolean("isPushScheduled", false).apply()
    }
    txtNumeroPedido.text = detail.orderNumber
    txtDataOrderDetails.text = DateUtils.convertToLocal(detail.orderDate, "yyyy-MM-dd")
    bindPayment(detail.paymentMethod, detail.installments)
    txtStatusOrderDetails.text = detail.orderStatus
    txtFreteValorOrderDetails.text = detail.shippingPaidByCustomer
    txtTipoFreteOrderDetails.text = detail.shippingService
    txtEntrega.text = getString(R.string.orderDetailsExpectedDeliveryLabel, detail.shippingEta)
    txtSubTotalOrderDetails.text = detail.orderSubtotal
    txtDescontoDetails.text = detail.orderDiscount
    // Null credits are shown as "-".
    txtCreditosDetails.text = detail.paymentCredits ?: "-"
    txtTotalOrderDetails.text = detail.orderTotalPaid
    listitemsDetails.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    // A new adapter is built on each bind; item taps are routed to onProductClicked with the
    // product name, color code and size.
    listitemsDetails.adapter = OrdersAdapter(baseContext, detail.items,
            object : OrdersAdapter.ItemActionListener {
              override fun onItemAction(productName: String, colorCode: String, size: String) {
                onProductClicked(productName, colorCode, size)
              }
            })
    bindAddress(detail)
    if (type != "") showReviewMessage()
    // The return button's visibility is recomputed from isReturnable on each bind.
    buttonReturn.run { if (detail.isReturnable) visible() else gone() }
    if (!pageLoadSent) {
      AppsFlyerTracker.getInstance().sendScreenView("confirmation",
              "account", AppsFlyerTracker.EventCategory.PAGELOAD)
      pageLoadSent = true
    }
  }

  private fun bindPayment(paymentMethod: String, installments: String?) {
    // An empty method hides both payment views. Otherwise the installments value picks the format:
    // null or "" uses the one-argument label, and something like "3x" uses the installments label.
    if (paymentMethod.isEmpty()) {
      txtPaymentLabel.gone()
      txtPaymentMethod.gone()
    } else {
      val formattedPaymentMethod = if (installments.isNullOrEmpty())
        getString(R.string.orderDetailsPaymentLabel, paymentMethod)
      else
        getString(R.string.orderDetailsPaymentWithInstallmentsLabel,
                paymentMethod,
                installments)
      txtPaymentMethod.text = formattedPaymentMethod
    }
  }

  private fun onProductClicked(productName: String, colorCode: String, size: String) {
    // Migrated orders open a catalog search by product name, for example "Dress" becomes the query
    // "s=Dress". Other orders open product details by color and size.
    if (isSearchable) {
      startCatalogActivity("order", 0, "Search", true, productName,
              "s=" + productName)
    } else {
      openProductDetails(colorCode, size)
    }
  }

  private fun bindAddress(detail: OrderDetail) {
    trackingNumber = detail.shippingTrackingUrl
    val lineSeparator = System.getProperty("line.separator")
    // Joins the fields into four lines using the platform line separator: name; street, number and
    // adjunct; zip - neighborhood; city, state.
    addressText = detail.addresseeName + lineSeparator +
            detail.addressStreet + ", " +
            detail.addressNumber + " " + detail.addressAdjunct + lineSeparator +
            detail.addressZip + " - " +
            detail.addressNeighborhood + lineSeparator +
            detail.addressCity + ", " +
            detail.addressState
  }

  private fun openProductDetails(colorCode: String, sizeCode: String) {
    // SINGLE_TOP reuses the product screen if it is already on top rather than stacking another
    // copy.
    ProductDetailsActivity_.intent(this)
            .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .extra("came_from", "order")
            .extra("code_color", colorCode)
            .extra("size_code", sizeCode)
            .start()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.tracking_dialog -> {
        // The dialog receives whatever bindAddress last stored; returning true marks the menu item
        // as handled.
        LinkDialogFragment().run {
          setMessage(addressText)
          setUrl(trackingNumber)
          show(supportFragmentManager, "fragment_tracking_dialog")
          true
        }
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  override fun onBackPressed() {
    goBack()
  }

  private fun goBack() {
    // Clears the stored navigation stack, then starts home with NEW_TASK and CLEAR_TASK so the
    // existing task, this screen included, is replaced. The transition animation is suppressed.
    if (type.isNotEmpty()) {
      getSharedPreferences("navigation", Context.MODE_PRIVATE).edit().putString("stack", "")
              .apply()
      HomeActivity.startClearTop(applicationContext,
              Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
      overridePendingTransition(0, 0)
    } else {
      super.onBackPressed()
    }
  }

  companion object {
    /**
     * orderId and type may be null; readIntentExtras turns them into "". NEW_TASK lets callers
     * start this screen from a context that is not an activity.
     */
    fun start(context: Context, orderId: String?, type: String?, fromNotification: Boolean) {
      Intent(context, OrderDetailActivity::class.java).run {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtra("order", orderId)
        putExtra("type", type)
        putExtra("isNotification", fromNotification)
        context.startActivity(this)
      }
    }
  }

}
