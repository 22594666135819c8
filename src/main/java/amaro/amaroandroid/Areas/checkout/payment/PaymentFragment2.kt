/*
 * Drives the checkout payment step: it lists payment methods in a RecyclerView, hosts an add-card
 * child fragment and a footer fragment, and submits the chosen method through the shared checkout
 * view model. Dependencies are injected in setupComponent. onViewCreated sends analytics and wires
 * listeners, and initViews subscribes to LiveData from the payment, add-card, checkout and footer
 * view models, so the screen mostly reacts to state changes rather than to direct calls. A pay
 * press goes from the footer's button event to onPayClicked, sometimes through a security-code
 * bottom sheet, and then to applyPaymentMethod. Results come back as keyed statuses that the two
 * handle methods turn into snackbars, empty states, reloads or logout.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.R
import amaro.amaroandroid.TraceFactory
import amaro.amaroandroid.Areas.cards.add.AddCardActivity
import amaro.amaroandroid.Areas.cards.add.AddCardFragment
import amaro.amaroandroid.Areas.cards.add.AddCardViewModel
import amaro.amaroandroid.Areas.cards.add.AddCardViewModelProvider
import amaro.amaroandroid.Areas.checkout.CheckoutActivityHybris
import amaro.amaroandroid.Areas.checkout.CheckoutContainer
import amaro.amaroandroid.Areas.checkout.CheckoutFragment
import amaro.amaroandroid.Areas.checkout.CheckoutModule
import amaro.amaroandroid.Areas.checkout.CheckoutStatus
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider
import amaro.amaroandroid.common.combinePairLatest
import amaro.amaroandroid.component.creditcard.CreditCardFields
import amaro.amaroandroid.data.payment2.InstallmentOption
import amaro.amaroandroid.data.payment2.PaymentMethodsLoadStatus
import amaro.amaroandroid.dialog2.setupBottomSheetDialogExpanded
import amaro.amaroandroid.dialog2.setupSecurityCodeDialog
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.dialog2.showWithValues
import amaro.amaroandroid.navigation.addFragmentIfAbsent
import amaro.amaroandroid.ui.clearFocus
import amaro.amaroandroid.ui.expandWithFade
import amaro.amaroandroid.ui.collapseWithFade
import amaro.amaroandroid.ui.goneWithFade
import amaro.amaroandroid.ui.visibleWithFade
import amaro.amaroandroid.ui.scrollToSmooth
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.visible
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.hideKeyboard
import amaro.amaroandroid.ui.setOnScrollChangeListener
import amaro.amaroandroid.ui.setChangesOnScroll

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.perf.metrics.Trace

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_payment.*

class PaymentFragment2 : CheckoutFragment() {

    // Holds the security-code bottom sheet so a second one is not opened while it shows, and so
    // onDestroyView can dismiss it.
    private var installmentsDialog: BottomSheetDialog? = null

    // These lateinit fields are filled by the component built in setupComponent. Reading any of
    // them before injection throws UninitializedPropertyAccessException.
    @Inject
    lateinit var checkoutContainer: CheckoutContainer

    @Inject
    lateinit var paymentViewModel: PaymentMethodsViewModel

    @Inject
    lateinit var addCardViewModel: AddCardViewModel

    @Inject
    lateinit var paymentAnalytics: PaymentAnalytics

    // The adapter is a fragment field, so it survives view recreation and keeps its callbacks and
    // items across it.
    private val paymentAdapterLazy by lazy { PaymentMethodAdapter() }

    // Created with the fragment and started on each resume until the first selectedPaymentMethod
    // emission stops and nulls it. After that, resumes call nothing on it.
    private var paymentTrace: Trace? = TraceFactory.createTrace("CHECKOUT_PAYMENT_TRACE")

    companion object {
        private const val EXTRA_ORIGIN = "extra_origin"

        // A null origin falls back to TAB. The enum name is stored as a string so onViewCreated
        // can rebuild it with valueOf.
        fun newInstance(origin: CheckoutActivityHybris.NavigationTrigger?): PaymentFragment2 =
            PaymentFragment2().apply {
                val originName = origin?.name ?: CheckoutActivityHybris.NavigationTrigger.TAB.name
                arguments = Bundle().apply {
                    putString(EXTRA_ORIGIN, originName)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun setupComponent(context: Context) {
        // Builds the component from the application-level provider and the checkout, payment,
        // add-card and footer providers, then injects this fragment through onPaymentAction.
        DaggerCheckoutComponent.builder()
            .contextProvider(BaseApplication.from(context).videoComponent)
            .checkoutModule(CheckoutModule(context))
            .paymentViewModelProvider(PaymentViewModelProvider(context))
            .addCardViewModelProvider(AddCardViewModelProvider(context))
            .footerViewModelProvider(FooterViewModelProvider(context))
            .build()
            .onPaymentAction(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // valueOf throws if the stored string matches no constant. newInstance only ever writes
        // constant names.
        arguments?.getString(EXTRA_ORIGIN)?.apply {
            paymentAnalytics.origin = CheckoutActivityHybris.NavigationTrigger.valueOf(this)
        }

        // All three events are sent each time the view is created, including after view
        // recreation.
        paymentAnalytics.sendPaymentScreenView()
        paymentAnalytics.sendPaymentLoad()
        paymentAnalytics.sendPurchaseEvent()

        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        paymentTrace?.start()
        // Reloads methods on every resume, so the list is refreshed when the user returns from
        // AddCardActivity.
        paymentViewModel.refreshPaymentMethods()
    }

    private fun setupListeners() {
        // Tapping the overlay frame dismisses it. hideFragmentContainer also collapses the footer
        // installments and clears the selection.
        fragmentContainerFrame.setOnClickListener {
            hideFragmentContainer()
        }

        // The retry button on the empty state asks the view model to load again. The result
        // arrives through paymentViewModel.resultState.
        networkEmptyStateLayout.setButtonClick {
            paymentViewModel.onRetry()
        }

        setupAdapterCallbacks()
        setupScrollShadows()
        setupRecycler()
        setupResumeButton()
        setupInstallmentPickers()
    }

    private fun setupAdapterCallbacks() {
        paymentAdapterLazy.apply {
            // When the adapter content changes size, the shadows are recomputed and the view
            // scrolls down a third of its height. For example, scrollY 200 with height 900 scrolls
            // to 500.
            sizeChangeCallback = {
                updateScrollDividers()
                scroll.scrollToSmooth(scroll.scrollY + scroll.height / 3)
            }

            // Only the selection is pushed to the view model. The selectedPaymentMethod observer
            // then updates the overlay and footer. Credit-card clicks send the replace-card event
            // before the generic click event.
            itemClickCallback = {
                paymentViewModel.selectPaymentMethod(it)
                if (it.isCreditCard) {
                    paymentAnalytics.sendReplaceCardClick()
                }
                paymentAnalytics.sendPaymentMethodClick()
            }

            addCardCallback = {
                paymentAnalytics.sendAddNewCardClick()
                AddCardActivity.launch(this@PaymentFragment2)
            }
        }
    }

    private fun setupResumeButton() {
        // The footer's button presses reach this fragment only through
        // checkoutFooterViewModel.buttonState in initViews.
        addChildFragment(
            R.id.footerContentFrameLayout,
            CheckoutFooterFragment.create(
                buttonText = getString(R.string.payment_resume_button),
                showVoucher = true
            )
        )
    }

    private fun setupInstallmentPickers() {
        // Both fields open the same picker and show the same selectedInstallment text.
        footerInstallmentsEditText.setOnPickerClickListener { showInstallmentsPicker() }
        addCardInstallmentsEditText.setOnPickerClickListener { showInstallmentsPicker() }
    }

    private fun setupRecycler() {
        paymentRecycler.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = paymentAdapterLazy
        }
    }

    private fun setupScrollShadows() {
        scroll.setOnScrollChangeListener(
            topDividerShadowView,
            bottomDividerShadowView
        )
    }

    // Card fields come from the add-card child only when nothing is selected or the new-card entry
    // is selected; otherwise they are null. The security-code sheet opens only for a saved credit
    // card on an order whose summary has isGift true. Every other case submits at once with a null
    // security code.
    private fun onPayClicked() {
        val paymentMethod = paymentViewModel.selectedPaymentMethod.value
        val addCardFields = findAddCardFragment()?.takeIf {
            paymentMethod == null || paymentMethod.isNewCreditCard
        }?.getCardFields2()

        val installmentSelected = paymentMethod?.isSavedCreditCard == true &&
                checkoutViewModel.orderSummary.value?.isGift == true

        if (installmentSelected) {
            showInstallmentsDialog(paymentMethod, addCardFields)
        } else {
            submitPayment(paymentMethod, addCardFields, null)
        }
    }

    override fun initViews() {
        paymentViewModel.loadingState.combinePairLatest(checkoutViewModel.loadingState)
            .observe(this, Observer { loadingState ->
                val isLoading = loadingState?.first == true || loadingState?.second == true
                paymentLoadingFrameLayout.handleLoading(isLoading)
            })

        checkoutFooterViewModel.buttonState.observe(this, Observer {
            // Pay runs only when consume returns true. A null event or a false result does
            // nothing.
            if (it?.consume() != true) return@Observer
            onPayClicked()
        })

        // The first element of the pair is the method list, and the second decides whether the
        // add-card form is shown or hidden.
        paymentViewModel.paymentMethodsState.observe(this, Observer {
            it ?: return@Observer

            renderPaymentMethods(it.first)

            if (it.second) {
                showAddCardFragment()
            } else {
                hideAddCardViews()
            }
        })

        paymentViewModel.selectedInstallment.observe(this, Observer {
            updateInstallmentsText(it)
        })

        paymentViewModel.selectedPaymentMethod.observe(this, Observer {
            onPaymentMethodSelected(it)
            // Runs on every emission, but only the first one stops the trace, because stopTrace
            // nulls it.
            stopTrace()
        })

        // While the add-card view model reports loading the installments field expands, otherwise
        // it collapses. A null value leaves the field as it is.
        addCardViewModel.getLoadingState2().observe(this, Observer {
            updateInstallmentsVisibility(it)
        })

        checkoutViewModel.creditCardEvent.observe(this, Observer {
            // The response event is recorded before consuming, so every emission is counted. A
            // null consumed value adds a second event tagged as an unexpected error.
            paymentAnalytics.sendAddNewCardResponse()

            val creditCards = it?.consume()
            if (creditCards != null) {
                paymentViewModel.addCreditCard(creditCards)
            } else {
                paymentAnalytics.sendAddNewCardResponse("Unexpected Error")
            }
        })

        // Statuses are consumed with this class name as the key, and only a non-null consumed
        // status reaches the handler.
        checkoutViewModel.resultState.observe(this, Observer { resultState ->
            resultState?.consumeWithKey(PaymentFragment2::class.java.name)?.let { handleApplyPaymentStatus(it) }
        })

        paymentViewModel.resultState.observe(this, Observer { resultState ->
            resultState?.consumeWithKey(PaymentFragment2::class.java.name)?.let { handleLoadPaymentMethodsStatus(it) }
        })
    }

    // The dialog is dismissed before super so it does not outlive the view. Nulling it lets the
    // next view start without a stale reference.
    override fun onDestroyView() {
        if (installmentsDialog?.isShowing == true) {
            installmentsDialog?.dismiss()
        }
        installmentsDialog = null
        super.onDestroyView()
    }

    private fun stopTrace() {
        paymentTrace?.stop()
        paymentTrace = null
    }

    private fun submitPayment(
        paymentMethod: PaymentMethod?,
        cardFields: CreditCardFields?,
        securityCode: String?
    ) {
        // With no installment chosen, one installment is sent. For example, a null
        // selectedInstallment gives installments = 1.
        val installment = paymentViewModel.selectedInstallment.value
        checkoutViewModel.applyPaymentMethod(
            isNewCard = true,
            paymentMethod = paymentMethod,
            creditCardFields = cardFields,
            installments = installment?.installments ?: 1,
            securityCode = securityCode
        )
    }

    // Looks the child up by its class-name tag. The result is null when it is absent or of another
    // type.
    private fun findAddCardFragment() =
        childFragmentManager.findFragmentByTag(AddCardFragment::class.java.name) as? AddCardFragment

    private fun updateInstallmentsVisibility(expanded: Boolean?) {
        expanded ?: return

        if (expanded) {
            addCardInstallmentsEditText.expandWithFade()
        } else {
            addCardInstallmentsEditText.collapseWithFade()
        }
    }

    private fun hideNetworkEmptyState() {
        networkEmptyStateLayout.goneWithFade()
    }

    // OK hides the empty state. The unknown and no-connection statuses either show the empty state
    // or show a snackbar, depending on isPaymentListEmpty. Unauthorized logs out, and other
    // statuses are ignored.
    private fun handleLoadPaymentMethodsStatus(resultState: PaymentMethodsLoadStatus) {
        when (resultState) {
            PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_OK -> hideNetworkEmptyState()
            PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_UNKNOWN -> showMessage(networkEmptyStateLayout, R.string.unknown_error_msg)
            PaymentMethodsLoadStatus.NO_CONNECTION -> showMessage(networkEmptyStateLayout, R.string.dialog_no_network_message)
            PaymentMethodsLoadStatus.UNAUTHORIZED -> checkoutContainer.logout()
            else -> Unit
        }
    }

    // Payment errors show a snackbar and report the same message with the summary event. Voucher
    // success or removal requests the methods again through onRetry.
    private fun handleApplyPaymentStatus(resultState: CheckoutStatus) {
        when (resultState) {
            CheckoutStatus.APPLY_PAYMENT_METHOD_OK -> {
                paymentAnalytics.sendGoToSummary()
            }
            CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SELECTED -> {
                val message = getString(R.string.payment_method_not_selected)
                scroll.showSnackbar(message)
                paymentAnalytics.sendGoToSummary(message)
            }
            CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SUPPORTED -> {
                val message = getString(R.string.payment_method_not_supported)
                scroll.showSnackbar(message)
                paymentAnalytics.sendGoToSummary(message)
            }
            CheckoutStatus.APPLY_PAYMENT_METHOD_UNKNOWN -> {
                val message = getString(R.string.unknown_error_msg)
                scroll.showSnackbar(message)
                paymentAnalytics.sendGoToSummary(message)
            }
            CheckoutStatus.REMOVE_VOUCHER_OK,
            CheckoutStatus.APPLY_VOUCHER_OK -> {
                paymentViewModel.onRetry()
            }
            CheckoutStatus.APPLY_VOUCHER_UNKNOWN -> {
                val message = getString(R.string.unknown_error_msg)
                scroll.showSnackbar(message)
            }
            CheckoutStatus.UNAUTHORIZED -> checkoutContainer.logout()
            else -> Unit
        }
    }

    // When the list counts as empty, the given layout is shown instead and no snackbar appears.
    private fun showMessage(layout: ViewGroup, @StringRes messageRes: Int) {
        if (isPaymentListEmpty(layout)) return
        scroll.showSnackbar(getString(messageRes))
    }

    // Shows the given empty-state layout when there is nothing to list
    private fun isPaymentListEmpty(layout: ViewGroup): Boolean {
        val paymentState = paymentViewModel.paymentMethodsState.value
        // The list counts as non-empty if it has any method or the add-card form is on. A null
        // state counts as empty.
        if (paymentState != null && (paymentState.first.isNotEmpty() || paymentState.second)) {
            return false
        }
        layout.visibleWithFade()
        return true
    }

    private fun onPaymentMethodSelected(paymentMethod: PaymentMethod?) {
        // Selecting the new-card entry while the credit-card list is empty changes nothing here,
        // neither the overlay nor the footer.
        if (paymentMethod?.isNewCreditCard == true && paymentViewModel.isCreditCardListEmpty()) return
        if (paymentMethod != null) {
            showAddCardContainer()
        }
        updateFooterInstallments(paymentMethod)
    }

    private fun renderPaymentMethods(paymentMethods: List<PaymentMethod>) {
        paymentAdapterLazy.setPaymentMethods(paymentMethods)

        // One-shot listener: refresh the shadows once the new list is laid out
        paymentRecycler.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    updateScrollDividers()

                    // The listener removes itself after one call, so later layouts do not keep
                    // recomputing the shadows.
                    paymentRecycler?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
    }

    // The footer installments field is expanded only for credit-card methods. The shadows are
    // recomputed in the completion callback because the content height changes.
    private fun updateFooterInstallments (paymentMethod: PaymentMethod?) {
        if (paymentMethod?.isCreditCardMethod == true) {
            footerInstallmentsEditText.expandWithFade { updateScrollDividers() }
        } else {
            footerInstallmentsEditText.collapseWithFade { updateScrollDividers() }
        }
    }

    private fun updateScrollDividers() {
        scroll?.setChangesOnScroll(topDividerShadowView, bottomDividerShadowView)
    }

    private fun hideAddCardViews() {
        anotherPaymentTextView.gone()
        addCardContainer.gone()
        blankFrame.goneWithFade()
    }

    // Clearing the selection makes the selectedPaymentMethod observer run again with the new
    // value.
    private fun hideFragmentContainer() {
        fragmentContainerFrame.goneWithFade()
        footerInstallmentsEditText.collapseWithFade()
        paymentViewModel.clearSelectedPaymentMethod()
    }

    // Focus and keyboard are dropped before the overlay fades in, so no field behind it keeps
    // input.
    private fun showAddCardContainer() {
        context.clearFocus()
        fragmentContainerFrame.hideKeyboard()
        fragmentContainerFrame.visibleWithFade()
    }

    private fun showAddCardFragment() {
        anotherPaymentTextView.visible()
        addCardContainer.visible()
        // The IfAbsent helper matters because this runs on every paymentMethodsState emission
        // whose second element is true.
        childFragmentManager.addFragmentIfAbsent(R.id.addCardContainer, AddCardFragment.newInstance(true))
        blankFrame.goneWithFade()
    }

    private fun updateInstallmentsText(installmentOption: InstallmentOption?) {
        footerInstallmentsEditText.setText(installmentOption?.toString())
        addCardInstallmentsEditText.setText(installmentOption?.toString())
    }

    private fun showInstallmentsPicker() {
        // Returns quietly when options are not loaded. The chosen index maps back into the list
        // captured here, so a later change to the options does not shift the mapping.
        val installmentOptions = paymentViewModel.installmentOptions.value ?: return
        showWithValues(
            childFragmentManager,
            installmentOptions.map { it.toString() }.toTypedArray(),
            PaymentFragment().apply {
                selectedIndexOf.observe(
                    this,
                    Observer {
                        if (it == null) return@Observer
                        paymentViewModel.selectInstallment(installmentOptions[it])
                    }
                )
            }
        )
    }

    private fun showInstallmentsDialog(paymentMethod: PaymentMethod?, cardFields: CreditCardFields?) {
        // Does nothing while a sheet is already showing or when no method is selected.
        if (installmentsDialog?.isShowing == true || paymentMethod == null) return

        val dialog = context?.let {
            it.setupBottomSheetDialogExpanded(
                layoutRes = R.layout.bottom_sheet_simple,
                focusViewId = R.id.bottomSheetSimpleContentFrameLayout
            )
        }
        // The entered security code is passed to submitPayment along with the card fields captured
        // when pay was pressed.
        dialog?.setupSecurityCodeDialog(paymentMethod) {
            submitPayment(paymentMethod, cardFields, it)
        }
        installmentsDialog = dialog
        dialog?.show()
    }

}
