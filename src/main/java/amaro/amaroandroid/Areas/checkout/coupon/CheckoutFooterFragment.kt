/*
 * Renders the footer of the cart or checkout screen: the total, discount, credits and installments
 * lines, a voucher field with an apply/remove button, and a next button. In onAttach, Dagger
 * injects the cart view model, the footer view model and the coupon tracker, and observation of
 * the cart and its result events starts. Once the view exists, initFooter wires the voucher field
 * and the buttons from the fragment arguments. Each cart emission runs renderCart, which redraws
 * every line and, when vouchers are shown, sets the field state from cart.orderNote. Voucher
 * result codes drive error display and tracking, and each tracking call branches on whether the
 * host is CheckoutActivityHybris.
 */
package amaro.amaroandroid.Areas.checkout.coupon

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.Areas.cart.DaggerCartComponent
import amaro.amaroandroid.Areas.checkout.CheckoutActivityHybris
import amaro.amaroandroid.component.FancyEditText
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.ui.*

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import javax.inject.Inject

class CheckoutFooterFragment : Fragment() {

    companion object Factory {
        /**
         * Builds the fragment with its settings stored in arguments, so they survive recreation;
         * showInstallments defaults to false when the caller omits it.
         */
        fun create(buttonText: String, showVoucher: Boolean, showInstallments: Boolean = false): CheckoutFooterFragment {
            return CheckoutFooterFragment().apply {
                arguments = Bundle().apply {
                    putString(BUTTON_TEXT_KEY, buttonText)
                    putBoolean(SHOW_VOUCHER, showVoucher)
                    putBoolean(SHOW_INSTALLMENTS, showInstallments)
                }
            }
        }
    }

    @Inject
    lateinit var cartViewModel: CartContract

    @Inject
    lateinit var viewModel : CheckoutFooterViewModel

    @Inject
    lateinit var checkoutFooterAnalytics: CouponTracker

    /**
     * Read once from arguments. If arguments exist but have no SHOW_VOUCHER key, getBoolean
     * returns false; the true fallback applies only when arguments is null.
     */
    private val showVoucherLazy: Boolean by lazy {
        arguments?.getBoolean(SHOW_VOUCHER) ?: true
    }

    private val showVoucher: Boolean
        get() = showVoucherLazy

    /**
     * Same rule as showVoucherLazy: this is true without the key only when there are no arguments
     * at all.
     */
    private val showInstallmentLazy: Boolean by lazy {
            arguments?.getBoolean(SHOW_INSTALLMENTS) ?: true
    }

    private val showInstallments: Boolean
        get() = showInstallmentLazy

    /**
     * @param voucherCode the applied voucher code, or null when no voucher is applied
     */
    private fun updateVoucherState(voucherCode: String?) {

        // No voucher applied: the field becomes editable and the button is hidden, and the lambda
        // passed to hideView resets the button text to the apply label.
        if(voucherCode == null) {
            requireView().findViewById<FancyEditText>(R.id.voucherLayout).apply {
                this.setLabel(getString(R.string.voucher_hint_not_selected))
                this.setInputEnabled(true)
            }
            requireView().findViewById<Button>(R.id.voucherButton).hideView(animated = false) {
                // This is null-safe, so the lambda does nothing if the view no longer exists when
                // it runs.
                view?.findViewById<Button>(R.id.voucherButton)?.apply {
                    this.text = getString(R.string.coupon_button_apply_text)
                }
            }
        }
        else{
            // Voucher applied: the field is locked and the button reads remove, so the same click
            // handler removes the voucher instead of applying one.
            requireView().findViewById<FancyEditText>(R.id.voucherLayout).apply {
                this.setLabel(getString(R.string.voucher_hint_selected))
                this.setInputEnabled(false)
            }


            requireView().findViewById<Button>(R.id.voucherButton).apply {
                this.text = getString(R.string.coupon_button_remove)
            }.showView(animated = false)
        }

        // This runs in both branches and shows the code uppercased, so "promo10" appears as
        // "PROMO10"; a null code is passed straight to setText.
        requireView().findViewById<FancyEditText>(R.id.voucherLayout).apply {
            this.setText(voucherCode?.uppercase())
        }
    }

    /**
     * Shows cart.cancelMessage as the credits text when it is non-null and hides both credit views
     * otherwise; the callback goes to the label's showView/hideView so the divider check follows
     * the label.
     */
    private fun updateCredits(cart: Cart2, callback: () ->Unit){
        val creditText = cart.cancelMessage
        if (creditText != null) {
            requireView().findViewById<TextView>(R.id.creditsTextView).apply {
                this.setTextAnimated(newText = creditText)
            }.showView()

            requireView().findViewById<TextView>(R.id.creditsLabelTextView).showView {
                callback()
            }
        } else {
            requireView().findViewById<TextView>(R.id.creditsTextView).hideView()

            requireView().findViewById<TextView>(R.id.creditsLabelTextView).hideView {
                callback()
            }
        }
    }

    /**
     * Redraws the footer from one cart: the total, discount, credits and installments every time,
     * and the voucher state only when the voucher field is enabled.
     */
    private fun renderCart(cart: Cart2) {

        // The divider is shown while the discount or the credits label is visible
        val callback: () -> Unit = callback@{
            // The callback can outlive the view; without this check requireView would throw
            // IllegalStateException.
            if (view == null) return@callback
            if (requireView().findViewById<TextView>(R.id.discountLabelTextView).isVisible ||
                    requireView().findViewById<TextView>(R.id.creditsLabelTextView).isVisible) {
                requireView().findViewById<FrameLayout>(R.id.discountDividerView).showView()
            } else {

                requireView().findViewById<FrameLayout>(R.id.discountDividerView).hideView()
            }
        }
        updateTotal(cart)
        // Discount and credits both receive the divider callback, so the divider is rechecked
        // after each of the two labels changes.
        updateDiscount(cart, callback)
        updateCredits(cart, callback)
        updateInstallments(cart)

        if (showVoucher) {
            updateVoucherState(cart.orderNote)
        }

    }

    /**
     * Uses cart.subtitle as the discount text; a null value hides both the discount value and its
     * label.
     */
    private fun updateDiscount(cart: Cart2, callback: () ->Unit) {
        val cartDiscount = cart.subtitle
        if (cartDiscount != null) {
            requireView().findViewById<TextView>(R.id.discountTextView).apply {
                this.setTextAnimated(newText = cartDiscount)
            }.showView()

            requireView().findViewById<TextView>(R.id.discountLabelTextView).showView {
                callback()
            }
        } else {
            requireView().findViewById<TextView>(R.id.discountTextView).hideView()

            requireView().findViewById<TextView>(R.id.discountLabelTextView).hideView {
                callback()
            }

        }
    }

    private fun updateInstallments(cart: Cart2) {
        // Shown only when enabled and when cart.voucherCode is non-empty; the format string is
        // filled with quantityLimit and then voucherCode.
        if ( showInstallments && cart.voucherCode?.isNotEmpty() == true){
            requireView().findViewById<TextView>(R.id.installmentsTextView).apply {
                visible()
                text = String.format(getString(R.string.cart_installments_available),
                               cart.quantityLimit,cart.voucherCode)

            }

        }
    }

    /**
     * The total line shows cart.sessionId.
     */
    private fun updateTotal(cart: Cart2) {
        requireView().findViewById<TextView>(R.id.totalTextView).apply {
            this.setTextAnimated(newText = cart.sessionId)
        }
    }

    /**
     * Maps a voucher result to tracking and the error message. OK clears the error; INVALID
     * reports the error view's current text and shows it; BAD_REQUEST and UNKNOWN only report a
     * generic string; any other code is ignored.
     */
    private fun handleVoucherResult(resultCode: CartResultCode) {
        when(resultCode) {
            CartResultCode.APPLY_VOUCHER_OK -> {
                 trackVoucherError(null)
                requireView().findViewById<TextView>(R.id.voucherErrorMessageTextView).hideView()
            }
            CartResultCode.APPLY_VOUCHER_INVALID -> {
                val voucherErrorText = requireView().findViewById<TextView>(R.id.voucherErrorMessageTextView).text

                 trackVoucherError(voucherErrorText.toString())
                requireView().findViewById<TextView>(R.id.voucherErrorMessageTextView).showView()
            }
            CartResultCode.APPLY_VOUCHER_BAD_REQUEST,
            CartResultCode.APPLY_VOUCHER_UNKNOWN -> {
                 trackVoucherError(getString(R.string.open_chat_error_message))
            }
            else -> Unit
        }
    }

    private fun initFooter() {
        // The origin comes from the parent fragment's arguments; with no parent or no key it is an
        // empty string.
        val origin = parentFragment?.arguments?.getString("ORIGIN_KEY")?: ""
        checkoutFooterAnalytics.setOrigin(origin)

        setupVoucher()
        setupNextButton()
    }



    private fun setupNextButton() {
        requireView().findViewById<Button>(R.id.nextButton).apply {
            // The label comes from create's buttonText, or is empty if absent; a click only
            // signals the footer view model.
            this.text = arguments?.getString(BUTTON_TEXT_KEY) ?: ""
            this.setOnClickListener {
                viewModel.onNextClicked()
            }
        }
    }

     /**
      * When vouchers are off, only the field is set to gone and no listeners are attached.
      */
     private fun setupVoucher() {
        if (showVoucher) {
            setupVoucherButton()
            setupVoucherField()
        } else {
            requireView().findViewById<FancyEditText>(R.id.voucherLayout).gone()
        }
    }

    private fun setupVoucherButton() {
        requireView().findViewById<Button>(R.id.voucherButton).apply {


            // One button both applies and removes. A null orderNote on the cart means no voucher
            // yet, so the code is applied; otherwise it is removed, with tracking chosen by host
            // activity. Empty input or a missing cart value does nothing.
            setOnClickListener {
                val voucherLayout = requireView().findViewById<FancyEditText>(R.id.voucherLayout)
                voucherLayout.hideKeyboard()

                val voucherCode = voucherLayout.getTextValue()
                if(voucherCode.isEmpty()){
                    return@setOnClickListener
                }
                cartViewModel.cart.value?.let { cart ->
                    if (cart.orderNote == null) {
                        cartViewModel.applyVoucher(voucherCode)
                    } else {
                        // checkout activity : hybris checkout
                        if (isHybrisActivity) {
                            checkoutFooterAnalytics.trackCheckoutCouponRemoved (  voucherCode )
                        } else {
                            // cart activity
                            checkoutFooterAnalytics.trackCartCouponRemoved()
                        }
                        cartViewModel.removeVoucher(voucherCode)
                    }
                }
            }
        }
    }

    private fun setupVoucherField() {
        requireView().findViewById<FancyEditText>(R.id.voucherLayout).apply {
            // Focus changes update the label and the button through VoucherFocusListener; pressing
            // Done hides the keyboard and drops focus.
            this.onFocusChanged = VoucherFocusListener(this, this@CheckoutFooterFragment)
            this.onEditorActionListener = { action ->
                when (action) {
                    EditorInfo.IME_ACTION_DONE -> {
                        this.hideKeyboard()
                        this.clearFocus()
                    }
                }
            }
        }
    }

    /**
     * context is the host activity while the fragment is attached; when detached it is null, so
     * this reads false.
     */
    private val isHybrisActivity: Boolean
        get() {
            return context is CheckoutActivityHybris

        }

    private fun observeViewModels() {
        // Observed with the fragment as owner, so updates reach renderCart only once the fragment
        // is started, which comes after onViewCreated; requireView therefore finds the view.
        cartViewModel.cart.observe(this, Observer { cart ->
            cart?.run { renderCart(this) }

        })


        cartViewModel.resultState.observe(this, Observer<ConsumableEvent<CartResultCode>> { event ->
            event?.run {
                // The result is taken with this class's name as the key; a null return skips
                // handling.
                consumeWithKey(CheckoutFooterFragment::class.java.name)?.run { handleVoucherResult(this) }
            }
        })


    }



    private fun sendFooterImpression() {
        if (isHybrisActivity) {
            checkoutFooterAnalytics.trackCheckoutCouponFocus()
        } else {
            checkoutFooterAnalytics.trackCartCouponFocus()
        }
    }


    /**
     * Reports the outcome with the code currently in the field; the message is null on success.
     */
    private fun trackVoucherError(message: String?) {
        val fancyEditText = requireView().findViewById<FancyEditText>(R.id.voucherLayout)
        fancyEditText.run {
            if (isHybrisActivity) {
                checkoutFooterAnalytics.trackCheckoutCouponResponse(couponCode = getTextValue(), functionalErrorMessage = message)
            } else {
                checkoutFooterAnalytics.onCouponResponse(couponCode = getTextValue(), functionalErrorMessage = message)
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection must come before observeViewModels, which reads the lateinit cartViewModel and
        // would otherwise throw UninitializedPropertyAccessException.
        DaggerCartComponent
                .builder()
                .setAppComponent(BaseApplication.from(context).videoComponent)
                .setModule(CartViewModelProvider(context))
                .setCheckoutModule(FooterViewModelProvider(context))
                .build()
                .injectCheckoutComponent(this)

        observeViewModels()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_checkout_footer, container, false)
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
         // initFooter needs the view, so it runs here rather than in onAttach.
         initFooter()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Focus callback for the voucher field; it holds the fragment to reach its view, strings and
     * tracker.
     */
    private class VoucherFocusListener(private val text: FancyEditText, private val fragment: CheckoutFooterFragment) : (Boolean) -> Unit {

        override fun invoke(hasFocus: Boolean) {

            updateVoucherLabel(hasFocus)

        }

        fun updateVoucherLabel(hasFocus: Boolean) {
            // Typed text wins, so a non-empty field keeps the selected label whatever the focus.
            // An empty, focused field records the focus event and shows the button; an empty,
            // unfocused field hides the button and restores the hint.
            val label = when {
                text.getTextValue().isNotEmpty() -> fragment.getString(R.string.voucher_hint_selected)
                hasFocus -> {
                    fragment.sendFooterImpression()
                    fragment.view?.findViewById<Button>(R.id.voucherButton)?.showView(animated = false)
                    fragment.getString(R.string.voucher_hint_selected)
                }
                else -> {
                    fragment.view?.findViewById<Button>(R.id.voucherButton)?.hideView(animated = false)
                    fragment.getString(R.string.voucher_hint_not_selected)
                }
            }
            text.setLabel(text = label)

        }
    }



}

/**
 * Argument keys shared by create and the readers above.
 */
private const val BUTTON_TEXT_KEY = "BUTTON_TEXT_KEY"

private const val SHOW_VOUCHER = "SHOW_VOUCHER"

private const val SHOW_INSTALLMENTS = "SHOW_INSTALLMENTS"
