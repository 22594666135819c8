/*
 * Wraps the address list the server returns; the list may be null.
 */
package amaro.amaroandroid.hybris.address

import amaro.amaroandroid.hybris.common.Address

data class AddressResponse(
    val addresses: List<Address>?
)
