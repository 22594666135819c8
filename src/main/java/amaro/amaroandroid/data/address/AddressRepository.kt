/*
 * Contract for loading, searching, changing and removing addresses. The command methods return
 * nothing. Only the observe methods hand out address data, and further results come through the
 * inherited ResultStreams of AddressResult.
 */
package amaro.amaroandroid.data.address

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface AddressRepository: ResultStreams<AddressResult> {

  fun observeAddresses(): Observable<List<Address>>

  fun observeAddress(): Observable<Address>

  fun observeSelectedAddress(): Observable<Address>

  fun loadAddress(addressId: String)

  fun setDefaultAddress(addressId: String)

  fun loadAddresses()

  /**
   * Takes one value that may be either a postal code or an id, and may also be null.
   */
  fun loadAddressByPostalCodeOrId(postalCodeOrId: String?)

  fun searchByPostalCode(postalCode: String)

  fun updateAddress(addressId: String, firstName: String, lastName: String, street: String,
    streetNumber: String, neighborhood: String, postalCode: String, complement: String, phone: String)

  /**
   * Unlike updateAddress, this takes no address id.
   */
  fun insertAddress(firstName: String, lastName: String, street: String, streetNumber: String,
                    neighborhood: String, postalCode: String, complement: String, phone: String)

  /**
   * Identifies the address only by its id.
   */
  fun removeAddress(addressId: String)

}
