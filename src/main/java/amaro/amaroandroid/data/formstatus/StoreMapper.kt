/*
 * Converts remote Store, Address and GeoPoint objects into the local formstatus models.
 * toStoreList wraps each Store in a StoreModel and calls toAddressInfo for its address and
 * toGeoPoint for its coordinates, normalizing distance and opening hours along the way.
 */
package amaro.amaroandroid.data.formstatus

import amaro.amaroandroid.hybris.common.Address
import amaro.amaroandroid.hybris.common.Region
import amaro.amaroandroid.hybris.store.GeoPoint
import amaro.amaroandroid.hybris.store.Store

/**
 * The street line joins name and number with a comma and adds the complement after a dash only
 * when one exists. For example, Rua A, 10 and Apt 2 give "Rua A, 10 - Apt 2", and with no
 * complement the result stays "Rua A, 10".
 */
fun Address.toAddressInfo() = AddressInfoModel(
    country?.toCountry(),
    defaultAddress,
    id ?: "",
    streetName + ", " + streetNumber + (if (complement != null) " - " + complement else ""),
    phone,
    postalCode,
    region?.toRegion(),
    neighborhood,
    town
)

private fun Region.toCountry() = CountryModel(isocode, name)

private fun GeoPoint.toGeoPoint() = GeoPointModel(latitude, longitude)

private fun Region.toRegion() = RegionModel(isocode, name)

/**
 * Keeps input order and size, one StoreModel per Store, so an empty input gives an empty list.
 * Null opening hours become empty strings.
 */
fun List<Store>.toStoreList(): List<Store2> {
    val list = mutableListOf<Store2>()

    forEach { store ->
        list.add(
            StoreModel(
                store.address?.toAddressInfo(),
                store.code,
                // a distance of "0 Km" is treated as unknown
                if (store.formattedDistance != null && store.formattedDistance != "0 Km") store.formattedDistance else null,
                store.geoPoint?.toGeoPoint(),
                store.guideShopType,
                store.imageUrls,
                store.name,
                store.openingHour1 ?: "",
                store.openingHour2 ?: ""
            )
        )
    }

    return list
}
