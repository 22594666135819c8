/*
 * Converts the Hybris address model into the app's Address, either one element or a whole list at
 * a time.
 */
package amaro.amaroandroid.data.address

import amaro.amaroandroid.data.text.removeDashes
import amaro.amaroandroid.hybris.common.Address as HybrisAddress

fun HybrisAddress.toAddress(postalCode: String? = null) = Address(
  id = id.orEmpty(),
  street = streetName,
  neighborhood = neighborhood,
  postalCode = (postalCode ?: this.postalCode).removeDashes(),
  number = streetNumber,
  phone = phone,
  town = town,
  complement = complement,
  state = region?.isocodeShort,
  regionIsoCode = region?.isocode,
  country = country?.name,
  countryIsoCode = country?.isocode,
  formattedAddress = formattedAddress,
  firstName = firstName,
  lastName = lastName,
  isDefaultAddress = defaultAddress,
  isShippingAddress = shippingAddress ?: true
)

/**
 * Each element keeps its own postal code, with no override.
 */
fun List<HybrisAddress>.toAddresses() = map { it.toAddress() }
