/*
 * Holds a return address country's ISO code and display name.
 */
package amaro.amaroandroid.data.selfservicereturn

data class ReturnAddressCountry (
    val isocode : String,
    val name : String
)
