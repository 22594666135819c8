/*
 * Defines the contract between the address form and its view model: loading, saving, updating and
 * deleting addresses, postal-code lookup, and tracking whether the form differs from the loaded
 * values.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateSource

import androidx.lifecycle.LiveData

interface AddAddressViewModel : StateSource<AddressResult> {

    fun getResultLiveData(): LiveData<ConsumableEvent<AddressDetail>>

    fun getAddress(): Address?

    fun loadAddress(addressId: String)

    fun saveAddress(addressDetail: AddressDetail)

    fun deleteAddress(addressId: String)

    /**
     * Compares against the baseline set by captureCurrentDetail, so that call has to follow the
     * arrival of a loaded address.
     */
    fun isDirty(addressDetail: AddressDetail): Boolean

    fun captureCurrentDetail()

    fun updateAddress(addressId: String, addressDetail: AddressDetail)

    fun searchPostalCode(postalCode: String, onSearch: () -> Unit)

    fun clearPostalCode()
}
