/*
 * Holds one credit entry of a store credit: its amount, amount used, dates, code, type and active
 * flag.
 */
package amaro.amaroandroid.hybris.credits

import amaro.amaroandroid.hybris.common.Price

class Credit(
  val active: Boolean,
  val code: String?,
  val creditAmount: Price,
  val creditDate: String?,
  val creditUsed: Price?,
  val expirationDate: String?,
  val formattedCreditUsed: String?,
  val type: String?
)
