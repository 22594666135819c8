/*
 * Plain holder for a store's map coordinates, both of which may be null.
 */
package amaro.amaroandroid.hybris.store

data class GeoPoint(
        val latitude: Double?,
        val longitude: Double?
)
