/*
 * Gathers what is sent to create a return order; bank and address may be null.
 */
package amaro.amaroandroid.data.selfservicereturn

data class ReturnOrderRequest(
    val orderId: String,
    val postingOption: String,
    val refundOption: String,
    val returnEntries: List<ReturnEntry>,
    val bankAuth: ReturnBank?,
    val address: ReturnAddress?
)
