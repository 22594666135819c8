/*
 * Function object that turns a Response into a CartResultCode through toCartResult, using the
 * owning action's operation.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.response.Response

internal class ApplyCreditCardResponseMapper(
    private val action: ApplyCreditCardAction,
) : (Response<Unit>) -> CartResultCode {

     override fun invoke(it: Response<Unit>): CartResultCode =
      action.cartRepositoryImpl.toCartResult(action.operation, it)
}
