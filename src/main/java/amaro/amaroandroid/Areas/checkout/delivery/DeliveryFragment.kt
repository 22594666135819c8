/*
 * Drives the checkout delivery step by watching the shared checkoutViewModel's LiveData for cart
 * items, address, coupon store, result events and loading state, and redrawing the address or
 * store card and the delivery-method list from them. onViewCreated attaches the list, sends the
 * postal code from the arguments to the view model, then binds click handlers. User actions call
 * back into the view model or open address screens with request codes 100 and 300, whose results
 * onActivityResult routes. Result statuses decide analytics, navigation, logout or a snackbar.
 */
package amaro.amaroandroid.Areas.checkout.delivery

import amaro.amaroandroid.Areas.Account.address.AddressActivity
import amaro.amaroandroid.Areas.Account.address.AddressItem
import amaro.amaroandroid.Areas.Account.address.toAddressItem
import amaro.amaroandroid.Areas.Account.address.add.startFromFragment
import amaro.amaroandroid.Areas.checkout.CheckoutContainer
import amaro.amaroandroid.Areas.checkout.CheckoutFragment
import amaro.amaroandroid.Areas.checkout.CheckoutGuideShopsActivity
import amaro.amaroandroid.Areas.checkout.CheckoutStatus
import amaro.amaroandroid.R
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.dialog2.showSnackbar
import amaro.amaroandroid.ui.collapse
import amaro.amaroandroid.ui.expand
import amaro.amaroandroid.ui.gone
import amaro.amaroandroid.ui.handleLoading
import amaro.amaroandroid.ui.hideAnimated
import amaro.amaroandroid.ui.invisibleFadeOut
import amaro.amaroandroid.ui.setChangesOnScroll
import amaro.amaroandroid.ui.setOnScrollChangeListener
import amaro.amaroandroid.ui.setTextExpandableAnimation
import amaro.amaroandroid.ui.setTextFade
import amaro.amaroandroid.ui.showAnimated
import amaro.amaroandroid.ui.visible

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_checkout_delivery.*

class DeliveryFragment : CheckoutFragment() {

    // Both are lateinit and must be assigned before initViews or onViewCreated read them; reading
    // either while unset throws UninitializedPropertyAccessException.
    lateinit var deliveryAnalytics: DeliveryAnalytics
    lateinit var checkoutContainer: CheckoutContainer

    // One adapter instance per fragment: setupDeliveryList attaches it to rv_delivery_types and
    // bindClickListeners gives it its click listener.
    private val adapter = DeliveryMethodAdapter()
    // Read from arguments on first use and then cached; null when there are no arguments or
    // newInstance got a null code.
    private val postalCode: String? by lazy { arguments?.getString(POSTAL_CODE_KEY) }

    companion object {
        /**
         * Keeping the code in the arguments Bundle lets it survive fragment recreation, where a
         * constructor parameter would be lost.
         */
        fun newInstance(postalCode: String?) = DeliveryFragment().apply {
            arguments = Bundle().apply {
                putString(POSTAL_CODE_KEY, postalCode)
            }
        }

        private const val POSTAL_CODE_KEY = "POSTAL_CODE_KEY"
    }

    override fun setupComponent(context: Context) {
        createComponent(context).injectDeliveryView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_checkout_delivery, container, false)
        return view
    }

    // Each observer uses the fragment itself as lifecycle owner, so updates arrive only while it
    // is at least started.
    override fun initViews() {
        checkoutViewModel.orderSummary.observe(this) {
            tv_total_value.text = it.sessionId
        }

        checkoutViewModel.cartItems.observe(this) {

            // A null or empty list shows the empty state and disables the pay button, so
            // submitDelivery cannot run with no option to choose.
            if (it.isNullOrEmpty()) {
                //has no shipping method
                lt_delivery_empty_state.visible()
                rv_delivery_types.gone()
                btn_goto_pay.isEnabled = false
            } else {
                lt_delivery_empty_state.gone()
                rv_delivery_types.visible()
                adapter.setItems(it)
                btn_goto_pay.isEnabled = true
            }

            // The content height has just changed, so the divider shadows are recomputed for the
            // new scroll range.
            scroll.setChangesOnScroll(topDividerShadowView, bottomDividerShadowView)
        }

        checkoutViewModel.address.observe(this) {
            // A null address leaves whatever card is already shown untouched.
            it ?: return@observe
            showAddressInfo(it.toAddressItem())
        }


        checkoutViewModel.coupon.observe(this) {
            it ?: return@observe
            showStoreInfo(it)
        }

        checkoutViewModel.resultState.observe(this) {
            // Only a non-null result of consume() reaches handleEventFor.
            it?.consume()?.let { status ->
                handleEventFor(status)
            }
        }

        checkoutViewModel.loadingState.observe(this) {
            deliveryLoadingFrameLayout.handleLoading(it)

        }
    }

    // Only TIMEOUT, NO_CONNECTION and UNKNOWN map to text; every other status returns null and
    // showError stays silent.
    private fun getErrorMessage(status: CheckoutStatus): String? = when (status) {
        CheckoutStatus.TIMEOUT -> getString(R.string.checkout_delivery_error_timeout)
        CheckoutStatus.NO_CONNECTION -> getString(R.string.checkout_delivery_error_no_connection)
        CheckoutStatus.UNKNOWN -> getString(R.string.checkout_delivery_error_generic)
        else -> null
    }

    private fun handleEventFor(status: CheckoutStatus) {
        when (status) {
            CheckoutStatus.ASSIGN_DELIVERY_OPTION_OK,
            CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_OK -> {
                deliveryAnalytics.trackCheckoutLoad()
                deliveryAnalytics.trackPurchase()
                blankFrame.showAnimated()
            }
            CheckoutStatus.LOAD_ADDRESS_EMPTY_LIST -> {
                // Request code 300 ties this launch to onActivityResult: RESULT_OK reloads
                // delivery options, any other result finishes the host activity.
                startFromFragment(
                    this,
                    300,
                    postalCode,
                    HelpOrigin.CHECKOUT_ADD_ADDRESS
                )
            }
            CheckoutStatus.UNAUTHORIZED -> {
                checkoutContainer.logout()
            }
            else -> showError(status)
        }
    }

    // Sends the possibly null postal code to the view model; runs once from onViewCreated and
    // again after the add-address flow returns RESULT_OK.
    private fun requestDeliveryOptions() {
        checkoutViewModel.setNote(postalCode)
    }

    private fun submitDelivery() {
        checkoutViewModel.retryCheckout()
    }

    // With no orderSummary value nothing is tracked. A coupon with name "Store A" tracks a store
    // pickup; with no coupon name the shipping method is tracked, using the selected delivery's
    // name or null.
    private fun trackSelectedDelivery() {
        checkoutViewModel.orderSummary.value?.also {
            it.coupon?.name?.let { name ->
                deliveryAnalytics.trackStorePickupSelect(name)
            } ?: run {
                deliveryAnalytics.trackShippingMethodSelect(it.selectedDelivery?.name)
            }
        }
    }

    // Puts the card in store-pickup mode: opening hours shown, guide link hidden, second street
    // line collapsed; showAddressInfo reverses these.
    private fun showStoreInfo(store: Store2) {
        tv_opening_title.expand()
        tv_deliver_my_address.visible()
        tv_send_another_address.showAnimated()
        tv_send_another_guide.hideAnimated()
        tv_street2.collapse()

        tv_username.setTextFade(context?.getString(R.string.criando_pedido_fragA_store, store.name))

        val addressInfo = store.address
        // Without a context streetInfo is null; missing address parts are passed to the format
        // string as null.
        val streetInfo = context?.run {
            val street = addressInfo?.addressLine
            val cnpj = addressInfo?.documentNumber
            val city = addressInfo?.region?.name
            getString(R.string.criando_pedido_fragA_addressinfo_store, street, cnpj, city)
        }

        tv_street1.setTextFade(streetInfo)

        tv_opening_week.setTextExpandableAnimation(store.openingHour1)
        tv_opening_weekend.setTextExpandableAnimation(store.openingHour2)
    }

    // Puts the card in home-delivery mode, hiding opening hours and the "deliver to my address"
    // link that showStoreInfo reveals.
    private fun showAddressInfo(address: AddressItem) {
        tv_opening_title.collapse()
        tv_opening_week.collapse()
        tv_opening_weekend.collapse()
        tv_deliver_my_address.gone()
        tv_send_another_address.showAnimated()
        tv_send_another_guide.showAnimated()
        tv_username.setTextFade(address.name)
        tv_street1.setTextFade(address.addressLine1)
        tv_street2.setTextExpandableAnimation(address.addressLine2)
    }

    private fun bindClickListeners() {

        tv_send_another_address.setOnClickListener {
            deliveryAnalytics.trackOtherAddress()
            // Request code 100 sends the chosen address id back to onActivityResult.
            AddressActivity.startForResult(
                this,
                checkoutViewModel.billingAddress?.id,
                100
            )
        }

        tv_send_another_guide.setOnClickListener { openGuideShops() }

        tv_deliver_my_address.setOnClickListener {
            deliveryAnalytics.trackRegisteredAddress()
            checkoutViewModel.reloadAddressByPostalCodeOrId(postalCode)
        }

        // The adapter reports an option code; "code_guide" opens the guide-shops screen instead of
        // selecting a shipping option.
        adapter.listener = {
            if (it == "code_guide") openGuideShops()
            else checkoutViewModel.selectShippingOption(it)
        }

        btn_goto_pay.setOnClickListener {
            trackSelectedDelivery()
            submitDelivery()
        }

        emptyDeliveryTryAgainButton.setOnClickListener {
            checkoutViewModel.clearCheckoutSession()
        }

        // Sets the initial shadow state before the listener below keeps it updated while
        // scrolling.
        scroll.setChangesOnScroll(topDividerShadowView, bottomDividerShadowView)

        scroll.setOnScrollChangeListener(topDividerShadowView, bottomDividerShadowView)

    }

    private fun setupDeliveryList() {
        // With no context the list gets no layout manager or adapter.
        context?.let {
            rv_delivery_types.apply {
                layoutManager = LinearLayoutManager(it)
                adapter = this@DeliveryFragment.adapter
            }
        }
    }

    private fun showError(status: CheckoutStatus) {
        getErrorMessage(status)?.let { message ->
            frag_checkout_delivery_root.showSnackbar(message)
        }
    }

    // A request 100 result whose "extra_address_id" equals the current billing address id triggers
    // no reload; a different id reloads by that id. A non-OK request 100 is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                300 -> requestDeliveryOptions()
                100 -> {
                    val address = data?.getStringExtra("extra_address_id")
                    if (address != null) {
                        val currentAddress = checkoutViewModel.billingAddress
                        if (address != currentAddress?.id) {
                            checkoutViewModel.reloadAddressByPostalCodeOrId(address)
                        }
                    }
                }
            }
        } else if (requestCode == 300) {
            activity?.finish()
        }
    }

    // The list must be attached before the first request can fill it, and handlers are bound after
    // the views exist.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deliveryAnalytics.trackCheckoutScreen()

        setupDeliveryList()
        requestDeliveryOptions()
        bindClickListeners()
    }

    private fun openGuideShops() {
        // confirmOrder runs before the guide-shops screen is started.
        checkoutViewModel.confirmOrder()
        val intent = Intent(context, CheckoutGuideShopsActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
