/*
 * Binds a repository and cart operation into a function object that maps each cart response to a
 * result code via toCartResult.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.data.cart.CartRepositoryImpl.CartOperation
import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.response.Response

internal class CartResponseMapper(
	private val repository: CartRepositoryImpl,
	private val operation: CartOperation
) : (Response<Cart>) -> CartResultCode {
	override fun invoke(response: Response<Cart>): CartResultCode {
		return repository.toCartResult(operation, response)
	}
}
