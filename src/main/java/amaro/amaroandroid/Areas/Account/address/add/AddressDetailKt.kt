/*
 * Builds AddressDetail values in three ways: an all-blank one used as the starting baseline, one
 * from raw form input, and one from a stored Address.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.data.address.Address

fun empty() = AddressDetail(
    postalCode = "",
    firstName = "",
    lastName = "",
    street = "",
    number = "",
    complement = "",
    neighborhood = "",
    phone = ""
)

fun create(
    postalCode: String,
    firstName: String,
    lastName: String,
    street: String,
    number: String,
    complement: String,
    neighborhood: String,
    phone: String
): AddressDetail {
    // Only hyphens are stripped, so 01310-100 becomes 01310100; other fields pass through
    // untouched.
    val cleanPostalCode = postalCode
        .replace("-", "")
    return AddressDetail(
        postalCode = cleanPostalCode,
        firstName = firstName,
        lastName = lastName,
        street = street,
        number = number,
        complement = complement,
        neighborhood = neighborhood,
        phone = phone
    )
}

fun Address.toAddressDetail(): AddressDetail {
    // Null Address fields become blank strings, so the detail never holds nulls.
    return AddressDetail(
        postalCode = postalCode ?: "",
        firstName = firstName ?: "",
        lastName = lastName ?: "",
        street = street ?: "",
        number = number ?: "",
        complement = complement ?: "",
        neighborhood = neighborhood ?: "",
        phone = phone ?: ""
    )
}
