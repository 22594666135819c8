/*
 * Holds only the ISO code that identifies a return address region.
 */
package amaro.amaroandroid.data.selfservicereturn

data class ReturnAddressRegion(
    val isocode : String
)
