/*
 * Pairs a country's isocode with its name; both fields are non-null.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnAddressCountryEntity(val isocode: String, val name: String)
