/*
 * Groups the available credit balance, optional currency and optional list of credit entries for
 * one currency.
 */
package amaro.amaroandroid.hybris.credits

import amaro.amaroandroid.hybris.common.Currency
import amaro.amaroandroid.hybris.common.Price

class StoreCredit(
  val availableCredit: Price,
  val credits: List<Credit>?,
  val currency: Currency?
)
