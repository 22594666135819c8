/*
 * Carries a nullable list of refund options as plain strings.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class RefundOptionsEntityResponse(val refundOptions: List<String>?)
