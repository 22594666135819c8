/*
 * Identifies a promotion by its code and type, both nullable.
 */
package amaro.amaroandroid.hybris.common

data class Promotion(
    val code: String?,
    val promotionType: String?
)
