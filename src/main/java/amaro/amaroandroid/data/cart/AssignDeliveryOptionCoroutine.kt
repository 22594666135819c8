/*
 * Sends the chosen delivery option and service ids through handleAnonymousCall's credentials
 * callback.
 */
package amaro.amaroandroid.data.cart

suspend fun CartRepositoryImpl.assignDeliveryOptionCoroutine(optionId: String, serviceId: String) =
	handleAnonymousCall { oAuth, cartId, mobileBearer, email ->
		checkoutRemote.assignDeliveryOption(mobileBearer, email, oAuth, cartId, optionId, serviceId)
	}
