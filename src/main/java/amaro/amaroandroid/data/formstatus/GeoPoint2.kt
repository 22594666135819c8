/*
 * Nullable latitude and longitude pair that places a store, implemented by GeoPointModel.
 */
package amaro.amaroandroid.data.formstatus

interface GeoPoint2 {
    val longitude: Double?
    val latitude: Double?
}
