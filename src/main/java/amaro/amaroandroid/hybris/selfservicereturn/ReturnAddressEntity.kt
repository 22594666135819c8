/*
 * Holds the return address a return request may carry; only defaultAddress is required, and every
 * other field, including country and region, may be null.
 */
package amaro.amaroandroid.hybris.selfservicereturn

data class ReturnAddressEntity(
    val defaultAddress: Boolean,
    val firstName: String?,
    val lastName: String?,
    val country: ReturnAddressCountryEntity?,
    val region: ReturnAddressRegionEntity?,
    val town: String?,
    val streetName: String?,
    val neighborhood: String?,
    val streetNumber: String?,
    val complement: String?,
    val phone: String?,
    val postalCode: String?,
    val shippingAddress: Boolean?,
    val titleCode: String?
)
