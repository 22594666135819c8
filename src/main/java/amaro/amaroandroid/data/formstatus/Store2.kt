/*
 * Read-only store view that combines address, coordinates, distance text, opening hours and
 * images; StoreRepository streams lists of it.
 */
package amaro.amaroandroid.data.formstatus

interface Store2 {
    val code: String?
    val openingHour2: String?
    val openingHour1: String?
    val formattedDistance: String?
    val address: AddressInfo?
    val guideShopType: String?
    val imageUrls: List<String>?
    val name: String?
    val geoPoint: GeoPoint2?
}
