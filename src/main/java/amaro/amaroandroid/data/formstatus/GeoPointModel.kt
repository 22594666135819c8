/*
 * GeoPoint2 holding the coordinates given at construction; note that the constructor takes
 * latitude before longitude.
 */
package amaro.amaroandroid.data.formstatus

class GeoPointModel(

    override val latitude: Double?,

    override val longitude: Double?): GeoPoint2
