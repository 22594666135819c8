/*
 * Bridges AddressRepository to the UI. In init it subscribes on the main thread to the
 * repository's address, loading and result streams: it keeps the raw addresses, pushes the mapped
 * items into inputs, and updates stateHolder. The commands only forward to the repository, and
 * their effects return through these streams. Every subscription is added to disposables.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.data.address.Address
import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.address.AddressResult
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class AddressViewModelImpl(private val repository: AddressRepository)
    : BaseViewModel<List<AddressItem>, AddressResult>(), AddressViewModel {

    /**
     * The raw list is kept beside the mapped items so findAddressById can return a full Address.
     * It stays empty until the first emission, so lookups return null before then.
     */
    private var addresses = listOf<Address>()

    init {
        repository.observeAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    addresses = it
                    inputs.value = it.toAddressItems()
                }
                .addTo(disposables)

        repository.loadingStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stateHolder.isLoading = it
                }
                .addTo(disposables)

        repository.resultStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stateHolder.value = it
                }
                .addTo(disposables)
    }

    /**
     * Returns the first address whose id matches, or null if there is none.
     */
    override fun findAddressById(addressId: String): Address? {
        return addresses.find { addressId == it.id }
    }

    override fun setDefaultAddress(addressId: String) {
        repository.setDefaultAddress(addressId)
    }

    override fun deleteAddress(addressId: String) {
        repository.removeAddress(addressId)
    }

    override fun refreshAddresses() {
        repository.loadAddresses()
    }

    /**
     * Returns inputs itself, which the address subscription updates.
     */
    override fun getAddressItems(): LiveData<List<AddressItem>> {
        return inputs
    }
}
