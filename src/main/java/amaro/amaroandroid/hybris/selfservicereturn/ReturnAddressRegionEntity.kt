/*
 * Wraps the region isocode that ReturnAddressEntity holds as region.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnAddressRegionEntity(
    val isocode: String
)
