/*
 * Shows the shopping cart screen. It injects its view models on attach, wires the views, and then,
 * when the activity is created, starts a performance trace, asks the cart view model to reload and
 * observes its LiveData streams. Each new cart value is drawn into the title, subtotal, product
 * list, zip field and delivery row. Result codes become snackbar text and analytics calls, and
 * navigation states open either an error sheet or checkout, with a login round trip when the user
 * is not authenticated. Adapter callbacks and dialogs pass user actions back to the view model by
 * item index.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.LogoutListener
import amaro.amaroandroid.Areas.Login.hybris.LoginActivity
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity_
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.Areas.checkout.startCheckoutActivity
import amaro.amaroandroid.R
import amaro.amaroandroid.TraceFactory
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.ToolbarFragment
import amaro.amaroandroid.component.initPostalCodeField
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.data.cart.NamedValue
import amaro.amaroandroid.data.currency.CurrencyFormatter
import amaro.amaroandroid.dialog2.setupSingleActionBottomSheetDialog
import amaro.amaroandroid.dialog2.createDialog
import amaro.amaroandroid.dialog2.setClickAction
import amaro.amaroandroid.dialog2.setDefaultAction
import amaro.amaroandroid.dialog2.setImageUrl
import amaro.amaroandroid.dialog2.setMessage
import amaro.amaroandroid.dialog2.showDialog
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.dialog2.showWithValues
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.navigation.addFragmentIfAbsent
import amaro.amaroandroid.ui.addOnScrollListener
import amaro.amaroandroid.ui.clearFocus
import amaro.amaroandroid.ui.goneFadeOut
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.hideKeyboard
import amaro.amaroandroid.ui.removeDashes
import amaro.amaroandroid.ui.setTextExpandableAnimation
import amaro.amaroandroid.ui.setTextFade
import amaro.amaroandroid.ui.visibleFadeIn

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.google.firebase.perf.metrics.Trace

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.cart_activity.*
import kotlinx.android.synthetic.main.dialog_two_options.confirmButton

class CartFragment : ToolbarFragment() {
    /**
     * Reported to the toolbar base class as the help origin for this screen.
     */
    override val origin: HelpOrigin
        get() = HelpOrigin.CART

    /**
     * Set by the Dagger component in injectDependencies. Reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CartContract
    /**
     * Shares the checkout footer's button state; a press consumed here triggers
     * viewModel.updateNavigation.
     */
    lateinit var checkoutFooterViewModel: CheckoutFooterViewModel
    /**
     * Only used when the result code SHOW_DELETE_ALL_ITEMS_DIALOG_RESULT arrives in handleAction.
     */
    lateinit var logoutContract: LogoutListener

    /**
     * Built on first use from the origin argument, with an empty origin when newInstance got null.
     * First use is in onCreateView, so the fragment must be attached by then or this throws
     * IllegalStateException.
     */
    private val presenter: CartAnalytics by lazy {
        context?.let {
            CartAnalytics(arguments?.getString(ORIGIN_KEY) ?: "", it)
        } ?: throw IllegalStateException("CartFragment not attached to the activity")
    }
    private val productsAdapter = CartAdapter()
    /**
     * Holds the subscriptions to delivery dialogs' index streams; it is cleared in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created with the fragment and started in onActivityCreated. The first rendered cart stops
     * it, and stopTrace then sets it to null so later renders skip the stop.
     */
    private var trace: Trace? = TraceFactory.createTrace("CART_TRACE")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here makes the lateinit view models exist before onCreateView and
        // onActivityCreated use them.
        injectDependencies(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The screen event fires every time the view is created, not once per fragment.
        presenter.trackCartScreen()
        return inflater.inflate(R.layout.cart_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        trace?.start()

        // The reload is requested before the observers attach, but LiveData hands its latest value
        // to an observer once it becomes active, so a cart that arrives in between is still
        // rendered.
        refreshCart()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked: any RESULT_OK result starts checkout, which covers the login
        // started with code 100 in proceedToCheckout.
        if (RESULT_OK == resultCode) {
            startCheckout()
        }
    }

    override fun onDestroy() {
        // Drops the delivery-dialog subscriptions and then asks the view model to clear the cart.
        compositeDisposable.clear()
        viewModel.clearCart()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help tap is tracked; handling and the return value are left to the superclass.
        if (item.itemId == R.id.help_center) {
            presenter.trackHelpOpen()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun stopTrace() {
        // Repeated calls do nothing because trace is null after the first one.
        trace?.stop()
        trace = null
    }

    private fun renderCart(cart: Cart2) {
        stopTrace()
        titleTextView.text = getTitleWithCount(cart.itemCount)
        loadingFirstTimeFrameLayout.goneFadeOut()
        subtotalTextView.setTextFade(cart.label)
        // Null productIds and warnings reach the adapter as empty lists.
        productsAdapter.updateItems(cart.items, cart.productIds.orEmpty(), cart.warnings.orEmpty())
        // An empty cart also shows the empty message. The zip code and delivery keep their
        // earlier values.
        if (cart.items.isEmpty()) {
            emptyMessageTextView.visibleFadeIn()
        } else {
            emptyMessageTextView.goneFadeOut()
            val zipCode = cart.trackingCode.takeIf { !it.isNullOrBlank() } ?: cart.address?.email.orEmpty()
            setupZipCode(zipCode)
            // A selected delivery worth exactly 0.0 shows the uppercased free text, any other
            // value shows its label, and no selected delivery passes null.
            zipCodeTotalTextView.setTextFade(cart.selectedDelivery?.let { delivery ->
                if (delivery.value == 0.0) {
                    getString(R.string.free).uppercase()
                } else {
                    delivery.label
                }
            })
            deliverySelectedTextView.setTextExpandableAnimation(formatDeliveryPrice(cart.selectedDelivery))
        }
    }

    /**
     * For a value of exactly 0.0, the label text inside toString() is replaced with the uppercased
     * free text. A free option with a null label gives null, which openDeliveryOptions turns into
     * an empty entry and drops. A non-zero value gives its toString(), and a null value gives
     * null.
     */
    private fun formatDeliveryPrice(value: NamedValue?): String? {
        return if (value != null && value.value == 0.0) {
            val label = value.label ?: return null
            value.toString().replace(label, getString(R.string.free).uppercase())
        } else {
            value?.toString()
        }
    }

    private fun getActionMessage(type: CartResultCode): String? {
        // Success codes share one message, voucher errors share another, and delivery lookup
        // failures show the postal-code-not-found text. Any code not listed, such as
        // SUCCESS_INCREASE_QTY_IN_STOCK, gives null, so it reaches analytics with no snackbar.
        val message = when (type) {
            CartResultCode.PLUS_QUANTITY_OK,
            CartResultCode.SUCCESS_INCREASE_QTY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_INCREASE_QTY_BACK_IN_STOCK,
            CartResultCode.MINUS_QUANTITY_OK,
            CartResultCode.SUCCESS_SUBTRACT_QTY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_SUBTRACT_QTY_BACK_IN_STOCK,
            CartResultCode.SUCCESS_UPDATE_CART,
            CartResultCode.REMOVE_PRODUCT_OK,
            CartResultCode.SUCCESS_REFRESH_CART,
            CartResultCode.REMOVE_VOUCHER_OK,
            CartResultCode.SUCCESS_DELETE_ENTRY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_DELETE_ENTRY_BACK_IN_STOCK,
            CartResultCode.SUCCESS_UPDATE_CART_REFRESH_CART,
            CartResultCode.SUCCESS_REFRESH_CART_REMOVE_OUT_OF_STOCK,
            CartResultCode.UPDATE_PACKAGE_OK,
            CartResultCode.SUCCESS_REMOVE_PREMIUM_PACKAGE,
            CartResultCode.SUCCESS_UPDATE_CART_WITHOUT_STOCK -> R.string.alert_add_cart_succes
            CartResultCode.APPLY_VOUCHER_INVALID,
            CartResultCode.APPLY_VOUCHER_BAD_REQUEST -> R.string.alert_coupon_error
            CartResultCode.COUPON_EXPIRED -> R.string.alert_coupon_expired
            CartResultCode.DELIVERY_OPTIONS_BAD_REQUEST,
            CartResultCode.DELIVERY_OPTIONS_NOT_FOUND -> R.string.address_search_postal_code_not_found
            else -> null
        }

        return message?.let { getString(it) }
    }

    /**
     * For a count of 2 this gives the cart string followed by " (2)". setupViews shows a count of
     * 0 until the first cart renders.
     */
    private fun getTitleWithCount(count: Int) = "${getString(R.string.cart)} ($count)"

    private fun setupAdapterCallbacks() {
        // The adapter reports list positions, and the view model receives those same indexes.
        productsAdapter.apply {
            plusListener = { index ->
                viewModel.incrementItem(index)
            }
            // A minus tap at quantity 1 asks to confirm removal instead of decrementing to zero.
            minusListener = { quantity, index ->
                if (quantity == 1) {
                    showRemoveDialog(index)
                } else {
                    viewModel.decrementItem(index)
                }
            }
            removeListener = { index ->
                showRemoveDialog(index)
            }
            // Gift entries are removed at once, with no confirmation dialog.
            giftRemoveListener = { index ->
                viewModel.removeItem(index)
            }
            // An item in ECO packaging is moved to PREMIUM, after a dialog when shouldShowDialog
            // is true; any other packaging is moved back to ECO.
            premiumListener = { packageType, index, product, shouldShowDialog ->
                if (packageType == ProductPacked.ECO) {
                    viewModel.cart.value?.let {
                        presenter.trackPremiumPackageIncrease(it, product)
                    }

                    if (shouldShowDialog) {
                        presenter.trackPremiumPackageOpen()
                        createDialog(context, R.layout.dialog_premium_package)?.apply {
                            // A base value of 0.0 puts an empty price into the title format;
                            // otherwise the price is formatted in the product's currency.
                            val price = if (product.baseValue == 0.0) {
                                ""
                            } else {
                                CurrencyFormatter.formatCurrency(product.baseValue, product.currencyIso)
                            }
                            setMessage(R.id.packageTitleTextView, getString(R.string.dialog_premium_package_title, price))
                            setImageUrl(R.id.packageImageView, "https://prismic-io.s3.amazonaws.com/amaro%2Fd5dfefab-b86c-4f15-8190-487826fb8d07_premium-package.jpg")
                            setDefaultAction(R.id.closeImageView)
                            setDefaultAction(R.id.closeButton)
                            // Only the confirm button changes the package. The two close views
                            // just dismiss, and every dismissal tracks the close.
                            setClickAction(R.id.packageConfirmButton) {
                                viewModel.changePackage(index, ProductPacked.PREMIUM)
                            }
                            setOnDismissListener {
                                presenter.trackPremiumPackageClose()
                            }
                            showDialog()
                        }
                    } else {
                        viewModel.changePackage(index, ProductPacked.PREMIUM)
                    }
                } else {
                    viewModel.changePackage(index, ProductPacked.ECO)
                }
            }
            // Opens product details for the tapped name, passing the color and size codes, with
            // the single-top flag so that an instance already on top is reused.
            nameListener = { codeColor, sizeCode ->
                presenter.trackProductClick(viewModel.cart.value, codeColor)
                ProductDetailsActivity_.intent(this@CartFragment)
                        .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .extra("came_from", "cart")
                        .extra("code_color", codeColor)
                        .extra("size_code", sizeCode)
                        .start()
            }
        }
    }

    private fun injectDependencies(context: Context) {
        // Builds the component from the application's videoComponent plus the cart and footer
        // providers, then injects the fields of this fragment.
        DaggerCartComponent
                .builder()
                .setAppComponent(BaseApplication.from(context).videoComponent)
                .setModule(CartViewModelProvider(context))
                .setCheckoutModule(FooterViewModelProvider(context))
                .build()
                .injectCartFragment(this)
    }

    private fun setupCheckoutFooter() {
        // The footer lives in the child fragment manager, so its lifetime follows this fragment;
        // its presses return through checkoutFooterViewModel.buttonState.
        addFragmentIfAbsent(
                childFragmentManager,
                R.id.checkoutFooterFrameLayout,
                CheckoutFooterFragment.create(getString(R.string.title_activity_checkout), true, true)
        )
    }

    private fun setupViews() {
        closeImageView.setOnClickListener {
            // Tracks with whatever cart is loaded, which may be null, then finishes the host
            // activity.
            presenter.trackCartClose(viewModel.cart.value)
            activity?.finish()
        }
        titleTextView.text = getTitleWithCount(0)
        setupAdapterCallbacks()
        deliverySelectedLayout.setOnClickListener {
            presenter.trackShippingClick(viewModel.cart.value)
            openDeliveryOptions()
        }
        setupCheckoutFooter()
        productsRecyclerView.apply {
            setHasFixedSize(true)
            adapter = productsAdapter
            // The two shadow views are handed to the scroll listener helper along with the list.
            addOnScrollListener(totalsDividerTopShadowView, totalsDividerShadowView)
        }
    }

    private fun setupZipCode(zipCode: String) {
        // The text is replaced only when it differs once dashes are removed. For example, a field
        // holding "12345-678" matches "12345678", so the user's formatting is kept.
        if (zipCode.isNotEmpty() && !isSameZipCode(zipCode)) {
            zipCodeEditText.setText(zipCode)
        }
        // Listeners are installed once, marked by the tag. This happens only when the field text
        // matches the cart's code, so an edit in progress postpones setup until a render where
        // they match.
        if (zipCodeEditText.tag != IS_ZIP_CODE_INITIALIZED_TAG && isSameZipCode(zipCode)) {
            zipCodeEditText.apply {
                setOnFocusChanged { isFocused ->
                    if (isFocused) {
                        presenter.trackZipFocus(viewModel.cart.value)
                    }
                    val zip = textValue

                    // The full label shows when text is present or the field has focus; the
                    // unselected label shows only when it is empty and unfocused.
                    setLabel(when {
                        zip.isNotEmpty() -> getString(R.string.zip_code)
                        isFocused -> getString(R.string.zip_code)
                        else -> getString(R.string.zip_code_unselected)
                    })
                }

                // A submitted zip is tracked and sent to the view model; the updated cart then
                // comes back through the cart observer.
                initPostalCodeField { zip, _ ->
                    presenter.trackZipSubmit(viewModel.cart.value, zip)
                    viewModel.setZipCode(zip)
                }

                tag = IS_ZIP_CODE_INITIALIZED_TAG
            }
        }
    }

    /**
     * Dashes are stripped from the field text only; zipCode is compared as given.
     */
    private fun isSameZipCode(zipCode: String) = zipCodeEditText.textValue.removeDashes() == zipCode

    private fun proceedToCheckout() {
        if (isLoggedIn()) {
            startCheckout()
        } else {
            viewModel.cart.value?.let {
                presenter.trackLoginFromCart(it)
            }
            // A successful login continues to checkout in onActivityResult
            startActivityForResult(Intent(context, LoginActivity::class.java), 100)
        }
    }

    private fun isLoggedIn(): Boolean {
        // A host that is not CartActivity counts as logged out.
        return (activity as? CartActivity)?.isUserAuthenticated() == true
    }

    private fun startCheckout() {
        presenter.trackCheckout(viewModel.cart.value)
        // The zip is read from the field as typed, dashes included.
        val zipCode = zipCodeEditText.textValue
        context?.startCheckoutActivity(zipCode)
    }

    private fun handleAction(type: CartResultCode, message: String?) {
        // Nothing is tracked until a cart is loaded. The adapter's selectedProduct identifies the
        // item the action applied to.
        val cart = viewModel.cart.value ?: return

        when (type) {
            CartResultCode.SUCCESS_REFRESH_CART -> {
                presenter.trackCartLoad(cart)
                presenter.trackCartView(cart, isLoggedIn())
            }

            CartResultCode.SUCCESS_DELETE_ENTRY,
            CartResultCode.SUCCESS_DELETE_ENTRY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_DELETE_ENTRY_BACK_IN_STOCK ->
                presenter.trackRemove(cart, productsAdapter.selectedProduct, message)

            CartResultCode.SUCCESS_INCREASE_QTY_IN_STOCK,
            CartResultCode.SUCCESS_INCREASE_QTY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_INCREASE_QTY_BACK_IN_STOCK ->
                presenter.trackIncrease(cart, productsAdapter.selectedProduct, message)

            CartResultCode.SUCCESS_SUBTRACT_QTY_IN_STOCK,
            CartResultCode.SUCCESS_SUBTRACT_QTY_OUT_OF_STOCK,
            CartResultCode.SUCCESS_SUBTRACT_QTY_BACK_IN_STOCK ->
                presenter.trackSubtract(cart, productsAdapter.selectedProduct, message)

            CartResultCode.SUCCESS_REMOVE_COUPON,
            CartResultCode.COUPON_NOT_FOUND ->
                presenter.trackPromotionView(cart)

            CartResultCode.SUCCESS_ADD_PREMIUM_PACKAGE,
            CartResultCode.SUCCESS_REMOVE_PREMIUM_PACKAGE -> {
                // Add versus remove is decided by the selected product's packageType, not by which
                // of the two codes arrived.
                if (productsAdapter.selectedProduct?.packageType == ProductPacked.PREMIUM) {
                    presenter.trackPremiumPackageAdd(cart, productsAdapter.selectedProduct)
                } else {
                    presenter.trackPremiumPackageRemove(cart, productsAdapter.selectedProduct)
                }
            }

            CartResultCode.SHOW_DELETE_ALL_ITEMS_DIALOG_RESULT ->
                logoutContract.logout()

            else -> {}
        }
    }

    private fun showMessage(type: CartResultCode) {
        // The snackbar is shown first, and then the same message, null when there is no text, goes
        // to analytics.
        val message = getActionMessage(type)
        if (message != null) {
            rootView.showSnackbar(message)
        }

        handleAction(type, message)
    }

    private fun showErrorDialogContent() {
        context?.let {
            it.setupSingleActionBottomSheetDialog(
                    R.string.cart_not_valid,
                    R.string.cart_unable_to_place_order,
                    R.string.action_ok
            )?.show()
        }
    }

    private fun observeViewModel() {
        // All five streams are bound to viewLifecycleOwner, so their callbacks stop when the view
        // is destroyed.
        viewModel.cart.observe(viewLifecycleOwner, Observer {
            it?.let { cart -> renderCart(cart) } ?: return@Observer
        })
        checkoutFooterViewModel.buttonState.observe(viewLifecycleOwner, Observer {
            // A null event, or one that was already consumed, is ignored, so one footer press
            // triggers updateNavigation once.
            if (it?.consume() != true) {
                return@Observer
            }

            viewModel.updateNavigation()
        })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { isLoading ->
            loadingFrameLayout.handleLoading(isLoading)
            // While loading, the keyboard is hidden and focus is cleared from both the context and
            // the zip field.
            if (isLoading == true) zipCodeEditText.run {
                hideKeyboard()
                this@CartFragment.context.clearFocus()
                clearFocus()
            }
        })
        viewModel.resultState.observe(viewLifecycleOwner, Observer {
            // A result is shown only when consumeWithKey returns it for this class's name as the
            // key; a null return shows nothing.
            it?.consumeWithKey(CartFragment::class.java.name)?.let { result ->
                showMessage(result)
            }
        })
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            // Dismiss opens the error sheet and Refresh continues to checkout; any other state is
            // ignored.
            if (it == CartUiState.Dismiss) {
                showErrorDialogContent()
            } else if (it == CartUiState.Refresh) {
                proceedToCheckout()
            }
        })
    }

    private fun refreshCart() {
        viewModel.reloadCart(true)
    }

    private fun openDeliveryOptions() {
        viewModel.cart.value?.let {
            // The method returns silently when no cart is loaded or the options are null or empty.
            val options = it.deliveryOptions ?: return

            if (options.isEmpty()) {
                return
            }

            // The zip is captured when the dialog opens, so later edits to the field do not reach
            // the chosen option.
            val zipCode = zipCodeEditText?.textValue

            activity?.supportFragmentManager?.let { fragmentManager ->
                val items = options
                        .map { item -> formatDeliveryPrice(item).orEmpty() }
                        .filter { item -> item.isNotEmpty() }
                        .toTypedArray()
                val deliveryDialog = CartFragment2()
                // Each opening adds another subscription; all of them are kept until onDestroy
                // clears the container.
                deliveryDialog.indexStream
                        .subscribe { index -> viewModel.applyZipCodeToItem(index, zipCode) }
                        .addTo(compositeDisposable)
                // Options whose formatted text is null or empty are left out of the array shown.
                fragmentManager.showWithValues(items, deliveryDialog)
            }
        }
    }

    private fun showRemoveDialog(index: Int) {
        // Only the confirm button removes the item; the other two views just dismiss the dialog.
        createDialog(context, R.layout.dialog_two_options)?.apply {
            val removeText = getString(R.string.remove)
            confirmButton.text = removeText
            setDefaultAction(R.id.advertisingImageView)
            setDefaultAction(R.id.backButton)
            setClickAction(R.id.confirmButton) {
                viewModel.removeItem(index)
            }
            setMessage(R.id.titleTextView, getString(R.string.cart_remove_confirmation))
            showDialog()
        }
    }

    companion object {
        private const val ORIGIN_KEY = "ORIGIN_KEY"
        /**
         * Stored in the zip field's tag to mark that its listeners are installed.
         */
        private const val IS_ZIP_CODE_INITIALIZED_TAG = "IS_ZIP_CODE_INITIALIZED_TAG"

        fun newInstance(origin: String?): CartFragment {
            // A null origin leaves arguments unset, so the analytics presenter receives an empty
            // origin.
            return CartFragment().apply {
                origin?.let {
                    arguments = Bundle().apply { putString(ORIGIN_KEY, it) }
                }
            }
        }
    }
}
