/*
 * PATCH body whose single flag defaults to true, marking an address as default.
 */
package amaro.amaroandroid.hybris.address

class UpdateDefaultAddressRequest(
    val defaultAddress: Boolean = true
)
