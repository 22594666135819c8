/*
 * Body posted by createReturnOrder; bankAuth and address default to null when the caller omits
 * them.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnOrderEntityRequest(
    val order: ReturnOrderEntity,
    val postingOption: String,
    val refundOption: String,
    val returnEntries: List<ReturnEntryEntity>,
    val bankAuth: ReturnBankEntity? = null,
    val address: ReturnAddressEntity? = null
)
