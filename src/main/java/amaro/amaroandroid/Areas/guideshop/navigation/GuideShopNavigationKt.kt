/*
 * Moves guide-shop data toward the screens in two ways. One function opens the details activity
 * with a shop's fields attached as string-keyed extras, which the details activity must read under
 * the same keys. The other maps each Store2 record into a GuideShopModel field by field. When the
 * store code is missing or not an integer, the id becomes -1 (code "12" gives 12, "A1" gives -1).
 * Coordinates are turned into strings, and every image URL is wrapped in an ImageUrl.
 */
@file:JvmName("GuideShopNavigationKt")

package amaro.amaroandroid.Areas.guideshop.navigation

import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopDetailsActivity_
import amaro.amaroandroid.data.formstatus.Store2
import amaro.api.Model.GuideShops.GuideShopModel
import amaro.api.Model.GuideShops.ImageUrl

import android.content.Context
import android.content.Intent

// Opens [GuideShopDetailsActivity_] with the shop's details passed as extras.
fun Context.navigateToGuideShopDetail(guideShopModel: GuideShopModel, origin: String) {
    val intent = Intent(this, GuideShopDetailsActivity_::class.java)
    intent.putExtra("name", guideShopModel.name)
    intent.putExtra("address", guideShopModel.address)
    // Only the first image's URL is sent; it is null when images is null or empty.
    intent.putExtra("img_url", guideShopModel.images?.firstOrNull()?.url)
    intent.putExtra("neighbour", guideShopModel.neighborhood)
    intent.putExtra("opening_hours_1", guideShopModel.opening_hours_1)
    intent.putExtra("opening_hours_2", guideShopModel.opening_hours_2)
    intent.putExtra("lat", guideShopModel.latitude)
    intent.putExtra("lon", guideShopModel.longitude)
    intent.putExtra("phone_number", guideShopModel.phone)
    // The caller's origin is passed through unchanged.
    intent.putExtra("origin", origin)
    startActivity(intent)
}

// Converts the [Store2] list to the legacy [GuideShopModel] shape.
fun List<Store2>.toLegacy(): List<GuideShopModel> = map { store ->
    GuideShopModel()
        .withId(store.code?.toIntOrNull() ?: -1)
        .withName(store.name)
        .withZip_code(store.address?.email)
        .withAddress(store.address?.addressLine)
        .withStreet(store.address?.addressLine)
        .withNeighborhood(store.address?.neighborhood)
        .withCity(store.address?.documentNumber)
        .withState(store.address?.region?.name)
        .withCountry(store.address?.country?.name)
        .withPhone(store.address?.name)
        .withType(store.guideShopType)
        .withLatitude(store.geoPoint?.latitude?.toString())
        .withLongitude(store.geoPoint?.longitude?.toString())
        .withOpening_hours_1(store.openingHour1)
        .withOpening_hours_2(store.openingHour2)
        .withImages(store.imageUrls?.map { ImageUrl(it) } as? ArrayList<ImageUrl>?)
}
