/*
 * One order entry to return, with quantity, optional reason and selection flag.
 */
package amaro.amaroandroid.data.selfservicereturn

data class ReturnEntry(
    val orderEntry: Int,
    val quantity: Int,
    val refundReason: String = "",
    val selected : Boolean = false
)
