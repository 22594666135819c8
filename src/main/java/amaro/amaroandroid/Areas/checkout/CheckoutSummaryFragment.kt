/*
 * Drives the order-summary step of checkout. Streams from the checkout view model, registered in
 * initViews, fill the product list and the subtotal, shipping and payment labels, and toggle the
 * loading overlay. A failed order status is turned into a dialog or a logout. A placed order is
 * tracked, the checkout session is cleared, the confirmation screen is opened and the host
 * activity finishes. The coupon and payment-denied bottom sheets are kept in fields so they are
 * not stacked and can be dismissed in onDestroyView.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment
import amaro.amaroandroid.Areas.checkout.orderconfirmation.OrderConfirmationActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.common.PaymentMethodFormatter
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.dialog2.setupBottomSheetDialog
import amaro.amaroandroid.dialog2.setupBottomSheetDialogExpanded
import amaro.amaroandroid.dialog2.setupGiftMessage
import amaro.amaroandroid.dialog2.setupPaymentNotAuthorizedBottomDialog
import amaro.amaroandroid.dialog2.setupSingleActionBottomSheetDialog
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.setTitle
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.ui.addDividerDecoration
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.handleLoading
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

class CheckoutSummaryFragment : CheckoutFragment() {

    /**
     * Read in onViewCreated and in the dialog and order handlers, so it must be assigned before
     * the view is created or access throws UninitializedPropertyAccessException.
     */
    lateinit var summaryAnalytics: CheckoutAnalytics
    lateinit var checkoutContainer: CheckoutContainer

    /**
     * Created empty with the fragment and refilled by the orderSummary observer; the same instance
     * is attached to the RecyclerView in setupRecyclerView.
     */
    private val adapter = ProductListAdapter(emptyList())
    /**
     * Assigned in onAttach and used for the RecyclerView layout manager, so it is set before
     * onViewCreated runs.
     */
    private lateinit var ctx: Context

    /**
     * Kept so a tap while the sheet is open does not build a second one, and so onDestroyView can
     * dismiss it.
     */
    private var couponDialog: BottomSheetDialog? = null
    private var paymentDeniedDialog: BottomSheetDialog? = null

    companion object Factory {
        /**
         * A null trigger is stored as TAB, and every trigger is stored by enum name so
         * onViewCreated can rebuild it with valueOf.
         */
        fun newInstance(trigger: CheckoutActivityHybris.NavigationTrigger?): CheckoutSummaryFragment {
            val fragment =
                CheckoutSummaryFragment()
            val args = Bundle()
            args.putString("extra_origin", trigger?.name ?: CheckoutActivityHybris.NavigationTrigger.TAB.name)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frag_checkout_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // valueOf throws IllegalArgumentException on a string that is not a NavigationTrigger
        // constant; newInstance only ever writes constant names, and a missing argument skips the
        // call.
        arguments?.getString("extra_origin")?.let {
            summaryAnalytics.setCheckoutActivity(CheckoutActivityHybris.NavigationTrigger.valueOf(it))
        }

        summaryAnalytics.apply {
            trackSummaryScreen()
            trackSummaryRevenue()
            trackCheckoutSummary()
        }

        showFinishShoppingButton()
        setupGiftButton()
        setupRecyclerView()
    }

    /**
     * Maps an order-creation status to its reaction. Statuses not listed, including successful
     * ones, fall into the empty else branch and do nothing here.
     */
    private fun handleCheckoutError(status: CheckoutStatus) {
        when (status) {
            CheckoutStatus.CREATE_ORDER_PRODUCT_OUT_OF_STOCK -> showOutOfStockDialog()
            CheckoutStatus.CREATE_ORDER_PAYMENT_NOT_AUTHORIZED -> {
                summaryAnalytics.trackPurchaseFailed("Payment denied")
                showPaymentDeniedDialog()
            }
            CheckoutStatus.CREATE_ORDER_BAD_REQUEST, CheckoutStatus.CREATE_ORDER_FORBIDDEN, CheckoutStatus.NO_CONNECTION, CheckoutStatus.TIMEOUT, CheckoutStatus.CREATE_ORDER_UNKNOWN -> {
                summaryAnalytics.trackPurchaseFailed("Unknown error")
                showErrorDialog()
            }
            // An unauthorized session shows no dialog; the container's logout takes over.
            CheckoutStatus.UNAUTHORIZED -> checkoutContainer.logout()
            else -> {
            }
        }
    }

    private fun handleOrderPlaced(orderId: String) {
        // Runs only while attached to an activity; if detached, neither the analytics nor the
        // navigation happen. Inside apply, this and finish() refer to the activity.
        activity?.apply {
            summaryAnalytics.trackCheckoutPurchase()
            summaryAnalytics.trackPurchase(orderId)

            // The session is cleared before the confirmation screen opens and this activity
            // finishes.
            checkoutViewModel.clearCheckoutSession()

            OrderConfirmationActivity.start(this, orderId)
            finish()
        }
    }

    private fun reloadSummary() {
        checkoutViewModel.refreshSummary()
    }

    private fun showFinishShoppingButton() {
        val platformStatus = getString(R.string.frag_checkout_summary_finish_shop)
        // The footer's voucher entry is hidden here; the footer's button taps come back through
        // checkoutFooterViewModel.buttonState, observed in initViews.
        addChildFragment(R.id.checkout_summary_footer_framelayout_fragment, CheckoutFooterFragment.create(platformStatus, showVoucher = false))
    }

    private fun setupGiftButton() {
        val giftButton = requireView().findViewById<View>(R.id.frag_checkout_summary_btn_gift)
        giftButton.setOnClickListener {
            summaryAnalytics.trackSummaryMessage()
            showCouponDialog()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.frag_checkout_summary_rv).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = this@CheckoutSummaryFragment.adapter

            val topScrollSeparator = requireView().findViewById<View>(R.id.topDividerShadowView)
            val bottomScrollSeparator = requireView().findViewById<View>(R.id.bottomDividerShadowView)
            // The two shadow views are passed so the scroll listener can show or hide them as the
            // list scrolls.
            addOnScrollListener(topScrollSeparator, bottomScrollSeparator)

            addDividerDecoration(R.dimen.divisor_medium)
        }
    }

    override fun initViews() {
        // The summary is refreshed only when consume() returns true; a null event does nothing.
        checkoutFooterViewModel.buttonState.observe(this, Observer { event ->
            if (event?.consume() == true) {
                reloadSummary()
            }
        })

        // Each new Cart2 replaces the whole product list and rebinds the subtotal, shipping and
        // payment labels from that same summary.
        checkoutViewModel.orderSummary.observe(this, Observer(fun(summary) {
            adapter.setProducts(summary.items)

            requireView().findViewById<TextView>(R.id.frag_checkout_summary_tv_subtotal_value).text =
                summary.label

            requireView().findViewById<TextView>(R.id.frag_checkout_summary_tv_shipping_value).text =
                summary.selectedDelivery?.let {
                    // A delivery value of exactly 0.0 shows the free-delivery text; any other
                    // value, such as 12.5, shows the option's own label. When no delivery is
                    // selected, the field is empty.
                    if (it.value == 0.0) {
                        getString(R.string.frag_checkout_summary_free_delivery)
                    } else {
                        it.label
                    }
                } ?: ""

            bindPaymentMethod(summary)
        }))

        checkoutViewModel.loadingState.observe(this, Observer(fun(isLoading) {
            // The safe call on view makes loading updates that arrive without a view do nothing.
            view?.findViewById<View>(R.id.summaryLoadingFrameLayout)?.handleLoading(isLoading)
        }))

        // The event is consumed with this class's name as the key, and only a non-null status
        // reaches handleCheckoutError.
        checkoutViewModel.resultState.observe(this, Observer { event ->
            event?.consumeWithKey(CheckoutSummaryFragment::class.java.name)?.let { status ->
                handleCheckoutError(status)
            }
        })

        // A null order id is ignored, so only a real id starts the order-placed flow.
        checkoutViewModel.orderPlacedEvent.observe(this, Observer(fun(orderId) {
            orderId?.let {
                handleOrderPlaced(it)
            }
        }))
    }

    override fun setupComponent(context: Context) {
        createComponent(context).injectGuideShopsActivity(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onDestroyView() {
        // Showing sheets are dismissed before the view goes away, and the references are dropped
        // so the next show call builds fresh ones.
        if (couponDialog?.isShowing == true) {
            couponDialog?.dismiss()
        }
        couponDialog = null

        if (paymentDeniedDialog?.isShowing == true) {
            paymentDeniedDialog?.dismiss()
        }
        paymentDeniedDialog = null

        super.onDestroyView()
    }

    private fun showErrorDialog() {
        // createDialog may return null, and then nothing is shown. The OK button is given an empty
        // action.
        createDialog(context, R.layout.dialog_confirmation)?.apply {
            setTitle(R.id.dialog_confirmation_tv_title, getString(R.string.frag_checkout_summary_error_title))
            setMessage(
                R.id.dialog_confirmation_tv_description,
                getString(R.string.frag_checkout_summary_error_msg)
            )

            setClickAction(R.id.dialog_confirmation_btn_ok, {})

            showDialog()
        }
    }

    private fun showOutOfStockDialog() {
        // The sheet cannot be cancelled, so its single action, which finishes the activity, is the
        // only way out.
        context?.let {
            val stockDialog = it.setupSingleActionBottomSheetDialog(
                titleTxtRes = R.string.frag_checkout_summary_title_dialog_cart_status_fail,
                subTitleTxtRes = R.string.frag_checkout_summary_subtitle_dialog_cart_status_fail,
                actionTxtRes = R.string.frag_checkout_summary_button_dialog_cart_status_fail,
                cancelable = false,
                actionBlock = { activity?.finish() }
            )
            stockDialog?.show()
        }
    }

    private fun showCouponDialog() {
        // Returns early while the sheet is visible; otherwise a new sheet replaces the old
        // reference.
        if (couponDialog?.isShowing == true) return

        couponDialog = context?.let {
            it.setupBottomSheetDialogExpanded(
                layoutRes = R.layout.dialog_coupon_action,
                focusViewId = R.id.coupon_bottom_sheet
            )
        }

        couponDialog?.let {
            // The sheet is prefilled with the current coupon code, and a value entered in it is
            // sent to applyCoupon.
            it.setupGiftMessage(
                giftMessageToConfig = checkoutViewModel.couponCode,
                onNewValue = { checkoutViewModel.applyCoupon(it) }
            )
        }

        couponDialog?.show()
    }

    private fun showPaymentDeniedDialog() {
        // Same guard as the coupon sheet: a second denial while the sheet is visible does not
        // stack another one.
        if (paymentDeniedDialog?.isShowing == true) return

        paymentDeniedDialog = context?.let {
            it.setupBottomSheetDialog(
                layoutRes = R.layout.dialog_payment_not_authorized
            )
        }

        paymentDeniedDialog?.let {
            it.setupPaymentNotAuthorizedBottomDialog(
                action = { checkoutContainer.showCheckoutScreen() }
            )
        }

        paymentDeniedDialog?.show()
    }

    private fun bindPaymentMethod(summary: Cart2?) {
        // A null summary yields an empty string. Otherwise the formatter's output is parsed as
        // HTML in compact mode before it is shown.
        val paymentMethod =
            summary?.let { cart ->
                cart.shippingMode.let {
                    PaymentMethodFormatter.format(
                        shippingMode = it,
                        context = context, value = cart.total, quantity = cart.maxQuantity, originalPrice = cart.originalPrice
                    )
                }
            } ?: ""

        requireView().findViewById<TextView>(R.id.frag_checkout_summary_tv_payment_method_value).text =
            HtmlCompat.fromHtml(paymentMethod, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
