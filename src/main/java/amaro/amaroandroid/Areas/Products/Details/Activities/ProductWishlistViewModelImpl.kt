/*
 * Keeps the wishlist flag for one product screen in LiveData. Each action is passed straight to
 * WishlistStore. The flag changes only when the store's success stream emits a pair whose code
 * equals productCode. updateWishlistItem sets that code. Loading and result state come from a
 * StateHolder.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities

import amaro.amaroandroid.data.product.AddToCartResult
import amaro.amaroandroid.data.wishlist.WishlistStore
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateHolder
import amaro.amaroandroid.state.StateHolderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class ProductWishlistViewModelImpl(
        private val wishlistRepository: WishlistStore
) : ViewModel(),
        ProductWishlistViewModel {

    private val wishlistState: MutableLiveData<Boolean?> = MutableLiveData()
    private val productStore: StateHolder<AddToCartResult> = StateHolderFactory.create()
    private val disposables = CompositeDisposable()
    /**
     * Starts empty. The filter in init reads it on each emission, so changing it later changes
     * which events are let through.
     */
    private var productCode = ""

    override fun getIsInWishlist(): LiveData<Boolean?> = wishlistState

    override val loadingState: LiveData<Boolean>
        get() = productStore.loadingState

    override val resultState: LiveData<ConsumableEvent<AddToCartResult>>
        get() = productStore.resultState

    init {
        productStore.isLoading
        productStore.value

        // Each success event is a (code, flag) pair. Only the flag is kept, and it is set on the
        // main thread because LiveData.value must be set there.
        wishlistRepository.observeSuccess()
                .filter { it.first == productCode }
                .map { it.second }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(value: Boolean?) {
                        wishlistState.value = value
                    }
                }).addTo(disposables)
    }

    override fun onCleared() {
        // Disposes the store subscription so that events stop reaching this ViewModel once it is
        // cleared.
        disposables.clear()
    }

    override fun updateWishlistItem(productCode: String?, inWishlist: Boolean) {
        // A null code becomes "". The filter then matches only events keyed by "".
        this.productCode = productCode.orEmpty()
        wishlistRepository.updateEntry(this.productCode, inWishlist)
    }

    override fun addToWishlist(productCode: String) {
        // productCode is not changed here. Resulting events update the flag only if they carry the
        // code last given to updateWishlistItem.
        wishlistRepository.loadWishlist(productCode)
    }

    override fun removeFromWishlist(productCode: String) {
        wishlistRepository.removeEntry(productCode)
    }

}
