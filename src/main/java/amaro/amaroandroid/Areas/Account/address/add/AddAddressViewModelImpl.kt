/*
 * Bridges AddressRepository streams to LiveData for the address form. The init block subscribes on
 * the main thread to the loading flag, operation results, the selected address (turned into
 * AddressDetail events) and the raw address, and keeps each subscription in disposables. Save and
 * update pass every field through trimAndCollapseSpaces before calling the repository.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.data.text.trimAndCollapseSpaces
import amaro.amaroandroid.state.BaseViewModel
import amaro.amaroandroid.state.ConsumableEvent

import androidx.lifecycle.LiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class AddAddressViewModelImpl(
    private val repository: AddressRepository
) : BaseViewModel<ConsumableEvent<AddressDetail>, AddressResult>(), AddAddressViewModel {

    private var address: Address? = null
    /**
     * Baseline for isDirty; starting as empty() means a form whose fields are all blank counts as
     * unchanged until captureCurrentDetail replaces it.
     */
    private var initialDetail: AddressDetail = empty()
    private var postalCode: String = ""

    init {

        repository
            .loadingStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading ->
                loadingLiveData.isLoading = loading
            }
            .addTo(disposables)

        repository
            .resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                loadingLiveData.value = it
            }
            .addTo(disposables)

        repository
            .observeSelectedAddress()
            .map { address -> address.toAddressDetail() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each selected address is posted inside a ConsumableEvent, which
                // captureCurrentDetail later reads through peekContent.
                resultLiveData.value = ConsumableEvent(it)
            }
            .addTo(disposables)

        repository
            .observeAddress()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Cached so getAddress can answer synchronously with the latest emitted address,
                // or null before any arrives.
                address = it
            }
            .addTo(disposables)
    }

    private val resultLiveData get() = inputs

    private val loadingLiveData get() = stateHolder

    override fun getResultLiveData(): LiveData<ConsumableEvent<AddressDetail>> = resultLiveData

    override fun getAddress() = address

    override fun loadAddress(addressId: String) = repository.loadAddress(addressId)

    override fun deleteAddress(addressId: String) = repository.removeAddress(addressId)

    /**
     * Field names map onto the repository's parameters, with number going to streetNumber.
     */
    override fun saveAddress(addressDetail: AddressDetail) =
        repository.insertAddress(
            firstName = addressDetail.firstName.trimAndCollapseSpaces(),
            lastName = addressDetail.lastName.trimAndCollapseSpaces(),
            street = addressDetail.street.trimAndCollapseSpaces(),
            streetNumber = addressDetail.number.trimAndCollapseSpaces(),
            neighborhood = addressDetail.neighborhood.trimAndCollapseSpaces(),
            postalCode = addressDetail.postalCode.trimAndCollapseSpaces(),
            complement = addressDetail.complement.trimAndCollapseSpaces(),
            phone = addressDetail.phone.trimAndCollapseSpaces()
        )

    override fun isDirty(addressDetail: AddressDetail): Boolean {
        // Data class equality compares all eight fields, so a single changed character makes the
        // form dirty.
        return initialDetail != addressDetail
    }

    override fun captureCurrentDetail() {
        // peekContent reads the latest event without consuming it; if no address has arrived yet,
        // the baseline stays as it was.
        resultLiveData.value?.peekContent()?.let {
            initialDetail = it
        }
    }

    override fun updateAddress(addressId: String, addressDetail: AddressDetail) {
        repository.updateAddress(
            addressId = addressId,
            firstName = addressDetail.firstName.trimAndCollapseSpaces(),
            lastName = addressDetail.lastName.trimAndCollapseSpaces(),
            street = addressDetail.street.trimAndCollapseSpaces(),
            streetNumber = addressDetail.number.trimAndCollapseSpaces(),
            neighborhood = addressDetail.neighborhood.trimAndCollapseSpaces(),
            postalCode = addressDetail.postalCode.trimAndCollapseSpaces(),
            complement = addressDetail.complement.trimAndCollapseSpaces(),
            phone = addressDetail.phone.trimAndCollapseSpaces()
        )
    }

    override fun searchPostalCode(postalCode: String, onSearch: () -> Unit) {
        // Repeated searches for the same code are dropped: searching 01310100 twice runs onSearch
        // and the lookup once, until clearPostalCode resets the remembered code. Because it starts
        // blank, an empty code is never searched at first.
        if (this.postalCode != postalCode) {
            onSearch()
            this.postalCode = postalCode
            repository.searchByPostalCode(postalCode)
        }
    }

    override fun clearPostalCode() {
        this.postalCode = ""
    }

}
