/*
 * Describes one store as returned by the stores endpoint, nested address and coordinates included.
 */
package amaro.amaroandroid.hybris.store

import amaro.amaroandroid.hybris.common.Address

/**
 * Every field is nullable, so callers must handle any value missing from the response.
 */
data class Store(
    val address: Address?,
    val code: String?,
    val facebook: String?,
    val formattedDistance: String?,
    val geoPoint: GeoPoint?,
    val googleMapsUrl: String?,
    val guideShopType: String?,
    val imageUrls: List<String>?,
    val inauguration: String?,
    val ispu: Boolean?,
    val name: String?,
    val openingHour1: String?,
    val openingHour2: String?,
    val shortName: String?,
    val sqm: String?
)
