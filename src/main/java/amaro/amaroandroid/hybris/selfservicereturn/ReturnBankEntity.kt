/*
 * Holds the bank account details a return request may carry as bankAuth.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnBankEntity(
    val bankName: String,
    val agency: String,
    val accountNumber: String
)
