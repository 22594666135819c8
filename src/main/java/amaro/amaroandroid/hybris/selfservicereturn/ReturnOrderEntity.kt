/*
 * Names the order being returned, by its code, inside ReturnOrderEntityRequest.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnOrderEntity(
    val code: String
)
