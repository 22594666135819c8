/*
 * Describes a delivery mode by code and name, with its delivery cost as a Price.
 */
package amaro.amaroandroid.hybris.common

data class DeliveryMode(
	val code: String?,
	val deliveryCost: Price?,
	val name: String?
)
