/*
 * Pairs an installment count with an optional installment price.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.Price

class Installment(
    val available: Int,
    val installmentPrice: Price?
)
