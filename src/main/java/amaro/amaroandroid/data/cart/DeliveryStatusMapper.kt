/*
 * Maps a delivery response to a result code, passing only its status to the repository's
 * toDeliveryOptionsResult.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.DeliveryResponse
import amaro.amaroandroid.hybris.response.Response

internal class DeliveryStatusMapper(private val repository: CartRepositoryImpl) :
	(Response<DeliveryResponse>) -> CartResultCode {
	override fun invoke(response: Response<DeliveryResponse>): CartResultCode {
		return repository.toDeliveryOptionsResult(response.status)
	}
}
