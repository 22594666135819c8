/*
 * Runs a checkout screen by subscribing, when constructed, to address and cart repository streams
 * and republishing them on the main thread as LiveData and a single status holder. Repository
 * result codes are translated into CheckoutStatus values, and each cart update refreshes the order
 * summary, the delivery option list and either the coupon store or the address. User actions such
 * as choosing a payment method, delivery option or address are passed to the repositories. Their
 * outcomes come back later through those same streams, not as return values. The
 * deliveryAddressAssigned flag is the one piece of shared state: mapCartResult sets it and setNote
 * reads it.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryOption
import amaro.amaroandroid.Areas.checkout.delivery.toDeliveryOptions
import amaro.amaroandroid.Areas.checkout.payment.PaymentMethod
import amaro.amaroandroid.R
import amaro.amaroandroid.component.creditcard.CreditCardFields
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.data.formstatus.StoreRepository
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import amaro.amaroandroid.data.payment.RecurrentCreditCardRequest
import amaro.amaroandroid.data.payment.withInstallments
import amaro.amaroandroid.data.text.ShopperDetails
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateHolderFactory
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtatra.validator.getMonthAndYearByCreditCadDate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class CheckoutViewModel constructor(
    private val addressRepository: AddressRepository,
    private val checkoutRepository: CreditCardView,
    private val storeRepository: StoreRepository,
    private val context: Context
) : CheckoutSummaryViewModel, ViewModel() {

    private var voucherCode: String? = null
    private var deliveryAddressAssigned: Boolean = false
    private val disposables = CompositeDisposable()
    /**
     * Adding this to the composite means onCleared also disposes whatever confirmOrder
     * subscription it holds at that moment.
     */
    private val confirmOrderDisposable = SerialDisposable().also { disposables.add(it) }

    /**
     * resultState and loadingState are read from this holder. Every status, whether mapped from a
     * repository result or set directly by an action method, is written to its value.
     */
    private val statusEmitter = StateHolderFactory.create<CheckoutStatus>()

    // --------------------------- LiveData START -----------------------------
    override val cartItems = MutableLiveData<List<DeliveryOption>>()
    override val resultState
        get() = statusEmitter.resultState
    override val loadingState
        get() = statusEmitter.loadingState
    override val orderSummary = MutableLiveData<Cart2>()
    /**
     * Null until renderCart publishes an address, which happens only for carts without a coupon.
     */
    override val billingAddress: Address?
        get() = address.value
    override val address = MutableLiveData<Address>()
    override val coupon = MutableLiveData<Store2>()
    override val creditCardEvent = MutableLiveData<ConsumableEvent<NewCreditCardRequest>>()
    /**
     * Carries each message from checkoutRepository.observeMessages unchanged.
     */
    override val orderPlacedEvent = MutableLiveData<String>()
    override val couponCode
        get() = voucherCode



    init {
        statusEmitter.isLoading

        statusEmitter.value

        // combineLatest emits nothing until both repositories have reported once. After that it
        // reports loading while either one is busy, for example address false and checkout true
        // gives true.
        Observable.combineLatest(
            addressRepository.loadingStream,
            checkoutRepository.loadingStream,
            BiFunction<Boolean, Boolean, Boolean> { loading1, loading2 -> loading1 || loading2 }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isLoading ->
                statusEmitter.isLoading = isLoading
            }
            .addTo(disposables)

        // Results from address loads become statuses, and any code not matched in mapAddressResult
        // becomes UNKNOWN.
        addressRepository
            .resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .map { mapAddressResult(it) }
            .subscribe {
                statusEmitter.value = it
            }
            .addTo(disposables)

        // Every address the repository emits is sent straight to the cart as the delivery address.
        // The outcome returns as ASSIGN_DELIVERY_ADDRESS_* through the cart result stream.
        addressRepository
            .observeAddress()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                applyAddress(it)
            }
            .addTo(disposables)


        // Each cart result is mapped to a status. Mapping ASSIGN_DELIVERY_ADDRESS_OK also sets
        // deliveryAddressAssigned.
        checkoutRepository
            .resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .map { mapCartResult(it) }
            .subscribe {
                statusEmitter.value = it
            }
            .addTo(disposables)

        // Each cart emission updates the summary first and then the delivery list and the coupon
        // or address LiveData.
        checkoutRepository
            .observeCart()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cart ->
                orderSummary.setValue(cart)

                renderCart(cart)
            }
            .addTo(disposables)

        // The card is wrapped so it can be consumed once by an observer. applyPaymentMethod only
        // peeks at it, so it stays available for resubmission.
        checkoutRepository
            .observeNewCreditCard()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { card ->
                creditCardEvent.setValue(ConsumableEvent(card))
            }
            .addTo(disposables)

        checkoutRepository
            .observeMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message ->
                orderPlacedEvent.setValue(message)
            }
            .addTo(disposables)



    }

    /**
     * Address codes not listed here fall through to UNKNOWN.
     */
    private fun mapAddressResult(result: AddressResult): CheckoutStatus {
        return when (result) {
            AddressResult.LOAD_ADDRESS_OK -> CheckoutStatus.LOAD_ADDRESSES_OK
            AddressResult.LOAD_ADDRESS_UNKNOWN -> CheckoutStatus.UNKNOWN
            AddressResult.LOAD_ADDRESS_EMPTY_LIST -> CheckoutStatus.LOAD_ADDRESS_EMPTY_LIST
            AddressResult.UNAUTHORIZED -> CheckoutStatus.UNAUTHORIZED
            else -> CheckoutStatus.UNKNOWN
        }
    }

    /**
     * Each cart code maps to the status of the same meaning, and codes not listed become UNKNOWN.
     * The only side effect is recording that a delivery address was assigned, which nothing in
     * this class ever resets.
     */
    private fun mapCartResult(code: CartResultCode): CheckoutStatus {
        return when (code) {
            CartResultCode.LOAD_CART_OK -> CheckoutStatus.LOAD_CART_OK
            CartResultCode.DELIVERY_OPTIONS_OK -> CheckoutStatus.LOAD_DELIVERY_METHODS_OK
            CartResultCode.DELIVERY_OPTIONS_BAD_REQUEST -> CheckoutStatus.LOAD_DELIVERY_METHODS_BAD_REQUEST
            CartResultCode.DELIVERY_OPTIONS_UNKNOWN -> CheckoutStatus.LOAD_DELIVERY_METHODS_UNKNOWN
            CartResultCode.DELIVERY_OPTIONS_NOT_FOUND -> CheckoutStatus.LOAD_DELIVERY_METHODS_NOT_FOUND
            CartResultCode.APPLY_VOUCHER_OK -> CheckoutStatus.APPLY_VOUCHER_OK
            CartResultCode.APPLY_VOUCHER_UNKNOWN -> CheckoutStatus.APPLY_VOUCHER_UNKNOWN
            CartResultCode.REMOVE_VOUCHER_OK -> CheckoutStatus.REMOVE_VOUCHER_OK
            CartResultCode.REMOVE_VOUCHER_UNKNOWN -> CheckoutStatus.REMOVE_VOUCHER_UNKNOWN
            CartResultCode.CREATE_ORDER_OK -> CheckoutStatus.CREATE_ORDER_OK
            CartResultCode.CREATE_ORDER_PAYMENT_NOT_AUTHORIZED -> CheckoutStatus.CREATE_ORDER_PAYMENT_NOT_AUTHORIZED
            CartResultCode.CREATE_ORDER_PRODUCT_OUT_OF_STOCK -> CheckoutStatus.CREATE_ORDER_PRODUCT_OUT_OF_STOCK
            CartResultCode.CREATE_ORDER_BAD_REQUEST -> CheckoutStatus.CREATE_ORDER_BAD_REQUEST
            CartResultCode.CREATE_ORDER_FORBIDDEN -> CheckoutStatus.CREATE_ORDER_FORBIDDEN
            CartResultCode.CREATE_ORDER_UNKNOWN -> CheckoutStatus.CREATE_ORDER_UNKNOWN
            CartResultCode.ASSIGN_DELIVERY_ADDRESS_OK -> {
                deliveryAddressAssigned = true
                CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_OK
            }
            CartResultCode.ASSIGN_DELIVERY_ADDRESS_BAD_REQUEST -> CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_BAD_REQUEST
            CartResultCode.ASSIGN_DELIVERY_ADDRESS_UNKNOWN -> CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_UNKNOWN
            CartResultCode.APPLY_PAYMENT_METHOD_OK -> CheckoutStatus.APPLY_PAYMENT_METHOD_OK
            CartResultCode.APPLY_PAYMENT_METHOD_UNKNOWN -> CheckoutStatus.APPLY_PAYMENT_METHOD_UNKNOWN
            CartResultCode.APPLY_NEW_CREDIT_CARD_OK -> CheckoutStatus.APPLY_NEW_CREDIT_CARD_OK
            CartResultCode.APPLY_NEW_CREDIT_CARD_UNKNOWN -> CheckoutStatus.APPLY_NEW_CREDIT_CARD_UNKNOWN
            CartResultCode.ASSIGN_DELIVERY_OPTION_OK -> CheckoutStatus.ASSIGN_DELIVERY_OPTION_OK
            CartResultCode.ASSIGN_DELIVERY_OPTION_BAD_REQUEST -> CheckoutStatus.ASSIGN_DELIVERY_OPTION_BAD_REQUEST
            CartResultCode.ASSIGN_DELIVERY_OPTION_UNKNOWN -> CheckoutStatus.ASSIGN_DELIVERY_OPTION_UNKNOWN
            CartResultCode.NO_CONNECTION -> CheckoutStatus.NO_CONNECTION
            CartResultCode.TIMEOUT -> CheckoutStatus.TIMEOUT
            CartResultCode.UNAUTHORIZED -> CheckoutStatus.UNAUTHORIZED
            else -> CheckoutStatus.UNKNOWN
        }
    }

    /**
     * Builds a synthetic "code_guide" entry with zero cost and no formatted price. It is shown
     * only for carts without a coupon.
     */
    private fun createCodeGuideItem() : DeliveryOption {
        return DeliveryOption(
            code = "code_guide",
            name = context.getString(R.string.checkout_delivery_code_guide),
            description = context.getString(R.string.checkout_delivery_code_guide_description),
            selected = false,
            value = 0.0,
            valueFormatted = null
        )
    }

    /**
     * With a coupon, only the real options are published, and the cart's store goes to coupon.
     * Without one, the cart address is published and the code guide entry is added, so two
     * delivery options become three items with "code_guide" last.
     */
    private fun renderCart(cart: Cart2) {
        val deliveryOptions = cart.deliveryOptions
        val selectedId = cart.selectedDelivery?.code

        val listItems = deliveryOptions.toDeliveryOptions(selectedId)

        if (cart.coupon != null) {
            coupon.setValue(cart.store)
            cartItems.setValue(listItems)
        } else {
            address.setValue(cart.address)
            cartItems.setValue(listItems + createCodeGuideItem())
        }
    }

    /**
     * Sends the voucher stored by applyCoupon, or null if none was set, along with the order
     * creation request.
     */
    override fun refreshSummary() {
        checkoutRepository.createOrder(voucherCode)
    }

    /**
     * Releases all stream subscriptions before resetting the store repository, so no store
     * emission reaches this instance afterwards.
     */
    override fun onCleared() {
        disposables.dispose()
        storeRepository.resetStores()
    }

    /**
     * The note is used as the postal code or id for the same load that
     * reloadAddressByPostalCodeOrId triggers.
     */
    override fun setNote(note: String?) {
        // Once the cart has a delivery address, report success instead of reloading it
        if (deliveryAddressAssigned) {
            statusEmitter.value = CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_OK
        } else {
            addressRepository.loadAddressByPostalCodeOrId(note)
        }
    }

    override fun applyPaymentMethod(
        isFinish: Boolean,
        paymentMethod: PaymentMethod?,
        creditCardFields: CreditCardFields?,
        installments: Int,
        securityCode: String?
    ) {
        // A free cart needs no payment, so success is reported without any repository call.
        if (checkoutRepository.cart?.isFree == true) {

            statusEmitter.value = CheckoutStatus.APPLY_PAYMENT_METHOD_OK

            return
        }

        if (paymentMethod == null && creditCardFields == null) {
            statusEmitter.value = CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SELECTED

            return
        }

        // Typed card fields take precedence over a selected payment method. If the expiry date
        // cannot be parsed, the method returns without emitting any status.
        if (creditCardFields != null) {
            val expiration = getMonthAndYearByCreditCadDate(creditCardFields.validDate)
                ?: return

            // Spaces are removed from the number, so "4111 1111" is sent as "41111111". The
            // outcome arrives as APPLY_NEW_CREDIT_CARD_* through the cart result stream.
            checkoutRepository.submitNewCard(
                NewCreditCardRequest(creditCardFields.name,
                    creditCardFields.number.replace(" ", ""),
                    expiration.first,
                    expiration.second,
                    creditCardFields.securityCode,
                    creditCardFields.saveCard, installments, isFinish
                )
            )
        } else if (paymentMethod != null) {
            // Resubmits the last card the repository emitted, with the current installments and
            // finish flag. If no card has been emitted yet, nothing happens.
            if (paymentMethod.isNewCreditCard) {
                creditCardEvent.value?.peekContent()?.let {
                     checkoutRepository.submitNewCard(
                         withInstallments(it, installments, finish = isFinish)
                     )
                }
            } else if (paymentMethod.isSavedCreditCard) {
                // A missing id or holder name returns without emitting any status. A saved card's
                // holder name is its subtitle (PaymentMethodFactory.mapCreditCard).
                val id = paymentMethod.id ?: return
                val description = paymentMethod.subTitle ?: return

                checkoutRepository.applyRecurrentCreditCard(
                    RecurrentCreditCardRequest(
                        id, description, installments, securityCode)
                )
            } else if (paymentMethod.isBillet) {
                checkoutRepository.applyBillet()
            } else {
                // Any method that is not a new card, a saved card or a billet is rejected with
                // NOT_SUPPORTED.
                statusEmitter.value = CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SUPPORTED
            }
        }
    }

    /**
     * Only stores the code. It is sent with the next refreshSummary call.
     */
    override fun applyCoupon(code: String) {
        voucherCode = code
    }

    override fun reloadAddressByPostalCodeOrId(postalCodeOrId: String?) {
        addressRepository.loadAddressByPostalCodeOrId(
            postalCodeOrId
        )
    }

    /**
     * Emits a status directly without touching either repository.
     */
    override fun retryCheckout() {
        statusEmitter.value = CheckoutStatus.DELIVERY_METHOD_FINISHED
    }

    override fun confirmOrder() {
        // Each call replaces the previous subscription, which otherwise lives until onCleared. A
        // selected store with no address is ignored.
        confirmOrderDisposable.set(storeRepository.selectedStoreObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { selectedStore ->
                selectedStore.address?.let { applyAddress(it) }
            })
    }
    
    /**
     * Called both for each address from observeAddress and for a confirmed store's address. Its
     * result reaches the screen only through the cart result stream.
     */
    fun applyAddress(address: ShopperDetails) {
        checkoutRepository.assignDeliveryAddress(address)
    }

    /**
     * The chosen option's outcome returns as ASSIGN_DELIVERY_OPTION_* through the cart result
     * stream.
     */
    override fun selectShippingOption(id: String) {
        checkoutRepository.selectDeliveryOption(id)
    }

    /**
     * Reloads the cart from the repository.
     */
    override fun cancelCheckout() {
        checkoutRepository.refreshCart()
    }

    /**
     * Delegates to the repository's clearForm.
     */
    override fun clearCheckoutSession() {
        checkoutRepository.clearForm()
    }
}
