/*
 * Immutable Store2 carrying mapped store data; every field except name and the two opening hours
 * has a default.
 */
package amaro.amaroandroid.data.formstatus

class StoreModel(

    override val address: AddressInfoModel? = null,

    override val code: String? = null,

    override val formattedDistance: String? = null,

    override val geoPoint: GeoPointModel? = null,

    override val guideShopType: String? = null,

    override val imageUrls: List<String>? = emptyList(),

    override val name: String?,

    override val openingHour1: String?,

    override val openingHour2: String?): Store2
