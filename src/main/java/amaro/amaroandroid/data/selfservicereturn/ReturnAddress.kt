/*
 * Address data for a return, with every field but id and defaultAddress nullable; defaultAddress
 * defaults to true and titleCode to null.
 */
package amaro.amaroandroid.data.selfservicereturn

data class ReturnAddress(
    val id: String,
    val defaultAddress: Boolean = true,
    val firstName: String?,
    val lastName: String?,
    val country: ReturnAddressCountry?,
    val region: ReturnAddressRegion?,
    val town: String?,
    val streetName: String?,
    val neighborhood: String?,
    val streetNumber: String?,
    val complement: String?,
    val phone: String?,
    val postalCode: String?,
    val shippingAddress: Boolean?,
    val titleCode: String? = null
)
