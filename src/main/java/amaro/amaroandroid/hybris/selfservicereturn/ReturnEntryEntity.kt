/*
 * One returned order line; action is IMMEDIATE unless the caller sets it.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnEntryEntity(
    val expectedQuantity: Int,
    val refundReason: String,
    val orderEntry: OrderEntryEntity,
    val action: String = "IMMEDIATE"
)
