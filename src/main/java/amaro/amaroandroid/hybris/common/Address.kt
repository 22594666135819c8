/*
 * Carries a postal address with the contact's name and phone; every field except defaultAddress is
 * nullable, so readers must handle missing values.
 */
package amaro.amaroandroid.hybris.common

/**
 * Both country and region use the Region type, and no parameter has a default.
 */
data class Address(
    val id: String?,
    val streetName: String?,
    val neighborhood: String?,
    val postalCode: String?,
    val streetNumber: String?,
    val phone: String?,
    val town: String?,
    val complement: String?,
    val country: Region?,
    val firstName: String?,
    val formattedAddress: String?,
    val lastName: String?,
    val defaultAddress: Boolean,
    val region: Region?,
    val shippingAddress: Boolean?,
    val title: String?,
    val titleCode: String?,
    val visibleInAddressBook: Boolean?
)
