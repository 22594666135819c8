/*
 * Wraps a nullable list of BankEntity items.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class BankEntityResponse(val banks: List<BankEntity>?)
