package amaro.amaroandroid.hybris.selfservicereturn

/**
 * Identifies a region solely by its isocode; no other field is carried.
 */
internal data class ReturnAddressRegionEntity(
    val isocode: String
)
