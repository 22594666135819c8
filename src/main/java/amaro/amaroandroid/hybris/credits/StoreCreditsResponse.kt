/*
 * Raw body of the store-credits call: credit groups per currency plus the user.
 */
package amaro.amaroandroid.hybris.credits

import amaro.amaroandroid.hybris.common.UserResponse

class StoreCreditsResponse(
  val creditCurrencyGroup: List<StoreCredit>,
  val user: UserResponse
)
