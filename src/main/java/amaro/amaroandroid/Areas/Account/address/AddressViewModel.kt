/*
 * Exposes address rows as LiveData, state through StateSource, and commands to reload, delete and
 * set the default by id, plus a raw Address lookup.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface AddressViewModel : StateSource<AddressResult> {

    fun getAddressItems(): LiveData<List<AddressItem>>

    fun refreshAddresses()
    fun deleteAddress(addressId: String)
    fun setDefaultAddress(addressId: String)

    fun findAddressById(addressId: String): Address?
}
