/*
 * Function object that turns a cart Response into a CartResultCode by delegating to toCartResult
 * with the operation fixed at construction.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.Cart
import amaro.amaroandroid.hybris.response.Response

internal class GetCartResponseMapper(
    private val cartRepositoryImpl: CartRepositoryImpl,
    private val operation: CartOperation
) : (Response<Cart>) -> CartResultCode {

     override fun invoke(it: Response<Cart>): CartResultCode =
        cartRepositoryImpl.toCartResult(operation, it)
}
