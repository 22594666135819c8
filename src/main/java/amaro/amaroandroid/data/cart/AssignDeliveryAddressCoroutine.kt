/*
 * Assigns a shopper's address as the cart's delivery address, calling the remote through
 * callWithOAuthAndCache and passing the mapped cart response to handleDeliveryOptionsResponse. If
 * a delivery is already selected, or no option list or an empty one comes back, loading completes
 * with the cart result; otherwise the first option is set via setDeliveryOption.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.callWithOAuthAndCache
import amaro.amaroandroid.data.cart.CartRepositoryImpl.CartOperation
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.text.ShopperDetails

suspend fun CartRepositoryImpl.assignDeliveryAddressCoroutine(address: ShopperDetails) {
	val shopperEmail = address.email
	// Without an email the remote call is skipped and loading completes with the unknown-address
	// code.
	if (shopperEmail == null) {
		loadingStatusManager.completeWithValue(CartResultCode.ASSIGN_DELIVERY_ADDRESS_UNKNOWN
		)
		return
	}
	val response = callWithOAuthAndCache(
		userPrefDataSource,
		cartPrefDataSource,
		tokenPrefDataSource,
		{ it.status.toAssignDeliveryAddressResult() },
		{ email, cartId, token, oAuth ->
			checkoutRemote.assignDeliveryAddress(token, oAuth, email, cartId, address.id)
		},
		{},
		null,
		false
	) ?: return
	handleDeliveryOptionsResponse(
		CartOperation.ASSIGN_DELIVERY_ADDRESS,
		response.mapCartResponse(),
		false
	)?.let {
		// Without a selected delivery, fall back to the first available option
		val deliveryOptions = if (it.value?.selectedDelivery == null) {
			it.value?.deliveryOptions?.takeIf { options -> options.firstOrNull() != null }
		} else {
			loadingStatusManager.completeWithResponse(it) { currentResponse ->
				toCartResult(CartOperation.ASSIGN_DELIVERY_ADDRESS, currentResponse)
			}
			return
		}
		if (deliveryOptions == null) {
			loadingStatusManager.completeWithResponse(it) { currentResponse ->
				toCartResult(CartOperation.ASSIGN_DELIVERY_ADDRESS, currentResponse)
			}
		} else {
			// The code sent is the first option's, and the whole option list is passed along too.
			setDeliveryOption(deliveryOptions.first().code, null, deliveryOptions)
		}
	}
}
