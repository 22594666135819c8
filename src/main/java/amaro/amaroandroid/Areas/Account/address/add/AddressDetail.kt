/*
 * Holds plain form values for one address; data class equality drives the dirty check.
 */
package amaro.amaroandroid.Areas.Account.address.add

data class AddressDetail(
    val postalCode: String,
    val firstName: String,
    val lastName: String,
    val street: String,
    val number: String,
    val complement: String,
    val neighborhood: String,
    val phone: String
)
