/*
 * Carries just a region ISO code, which may be null.
 */
package amaro.amaroandroid.hybris.address

class RegionRequest(
    val isocode: String?
)
