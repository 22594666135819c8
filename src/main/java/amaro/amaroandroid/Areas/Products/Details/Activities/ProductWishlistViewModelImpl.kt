package amaro.amaroandroid.Areas.Products.Details.Activities

import amaro.amaroandroid.data.product.AddToCartResult
import amaro.amaroandroid.data.wishlist.WishlistStore
import amaro.amaroandroid.state.StateHolder
import amaro.amaroandroid.state.StateHolderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import j.a.l.a
import j.a.m.d

/**
 * Wishlist view model. Repository updates are pushed into wishlistState, which the screen reads
 * through getIsInWishlist.
 */
class ProductWishlistViewModelImpl(
        private val wishlistRepository: WishlistStore
) : ViewModel(),
        ProductWishlistViewModel {

    private val wishlistState: MutableLiveData<Boolean?> = MutableLiveData()
    private val productStore: StateHolder<AddToCartResult> = StateHolderFactory.create()
    private val disposables = a()

    override fun getIsInWishlist(): LiveData<Boolean?> = wishlistState

    init {
        productStore.isLoading
        productStore.value

        wishlistRepository.observeSuccess()
                .o(j.a.k.b.a.a())
                .q(object : d<Boolean> {
                    override fun d(value: Boolean?) {
                        // LiveData's value setter must be called on the main thread. A null value
                        // from the stream is stored as is.
                        wishlistState.value = value
                    }
                }).let { j.a.p.a.a(it, disposables) }
    }

    override fun onCleared() {
        disposables.b()
    }

    override fun updateWishlistItem(productCode: String?, inWishlist: Boolean) {
        // A null product code is sent as an empty string, so the repository never receives null.
        wishlistRepository.updateEntry(productCode.orEmpty(), inWishlist)
    }

    override fun addToWishlist(productCode: String) {
        wishlistRepository.loadWishlist(productCode)
    }

    override fun removeFromWishlist(productCode: String) {
        wishlistRepository.removeEntry(productCode)
    }

}
