/*
 * Holds a bank's name, which may be null.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class BankEntity(val name: String?)
