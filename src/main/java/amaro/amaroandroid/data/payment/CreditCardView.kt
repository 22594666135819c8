/*
 * Contract for a payment data source. It offers streams of the cart, the new-card request,
 * messages and order details. Its commands pay by stored card, new card or billet, set the
 * delivery option and address, refresh the cart and create an order. Results arrive as
 * CartResultCode values through ResultStreams.
 */
package amaro.amaroandroid.data.payment

import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.data.text.ShopperDetails
import amaro.amaroandroid.hybris.common.OrderDetailResponse
import io.reactivex.Observable

interface CreditCardView : ResultStreams<CartResultCode> {

    fun observeCart(): Observable<Cart2>
    fun observeNewCreditCard(): Observable<NewCreditCardRequest>
    fun observeMessages(): Observable<String>
    fun observeOrderDetails(): Observable<OrderDetailResponse>

    val cart: Cart2?

    fun applyRecurrentCreditCard(recurrentCreditCardRequest: RecurrentCreditCardRequest)
    fun submitNewCard(newCreditCard: NewCreditCardRequest)
    fun applyBillet()
    fun clearForm()
    fun refreshCart()
    fun createOrder(giftMessage: String?)
    fun selectDeliveryOption(deliveryOptionId: String)
    fun assignDeliveryAddress(address: ShopperDetails)
}
