/*
 * Defines the state and commands of one checkout session. LiveData exposes delivery options, the
 * address, the coupon store, credit-card requests, the placed order id and the order summary.
 * Methods apply a coupon, change the address, shipping or payment, and confirm, cancel, retry,
 * clear or refresh. Order status results come through StateSource<CheckoutStatus>.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryOption
import amaro.amaroandroid.Areas.checkout.payment.PaymentMethod
import amaro.amaroandroid.component.creditcard.CreditCardFields
import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.formstatus.Store2
import amaro.amaroandroid.data.payment.NewCreditCardRequest
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface CheckoutSummaryViewModel : StateSource<CheckoutStatus> {

    val cartItems: LiveData<List<DeliveryOption>>

    val address: LiveData<Address?>

    val coupon: LiveData<Store2>

    val couponCode: String?

    val creditCardEvent: LiveData<ConsumableEvent<NewCreditCardRequest>>

    /**
     * Exposed as MutableLiveData, so holders of this interface can also set values; the summary
     * fragment only observes it.
     */
    val orderPlacedEvent: androidx.lifecycle.MutableLiveData<String>

    val orderSummary: androidx.lifecycle.MutableLiveData<Cart2>

    val billingAddress: Address?

    fun applyCoupon(coupon: String)

    fun reloadAddressByPostalCodeOrId(postalCodeOrId: String? = null)

    fun selectShippingOption(shippingOptionId: String)

    /**
     * Without arguments, this applies one installment and no payment method, card fields or
     * security code.
     */
    fun applyPaymentMethod(isNewCard: Boolean, paymentMethod: PaymentMethod? = null, creditCardFields: CreditCardFields? = null, installments: Int = 1, securityCode: String? = null)

    fun confirmOrder()

    fun cancelCheckout()

    fun retryCheckout()

    fun clearCheckoutSession()

    fun refreshSummary()

    fun setNote(note: String?)
}
