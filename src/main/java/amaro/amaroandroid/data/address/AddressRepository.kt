package amaro.amaroandroid.data.address

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

/**
 * Operation outcomes are reported as AddressResult values on the result streams, not returned from
 * these calls.
 */
interface AddressRepository: ResultStreams<AddressResult> {

  fun observeAddresses(): Observable<List<Address>>

  fun observeAddress(): Observable<Address>

  fun observeSelectedAddress(): Observable<Address>

  fun selectAddress(addressId: String)

  fun selectDefaultAddress(addressId: String)

  fun loadAddresses()

  fun loadAddressById(addressId: String)

  fun searchPostalCode(postalCode: String)

  fun updateAddress(addressId: String, street: String, streetNumber: String, neighborhood: String,
    complement: String, name: String, firstName: String, lastName: String, postalCode: String)

  /**
   * Unlike updateAddress, this takes no address id and no street number.
   */
  fun insertAddress(street: String, neighborhood: String, state: String, complement: String,
                    name: String, firstName: String, lastName: String, postalCode: String)

  fun removeAddress(addressId: String)

}
