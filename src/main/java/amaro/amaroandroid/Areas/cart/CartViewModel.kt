/*
 * Adapts the CartView repository to CartContract. Commands go straight to the repository. The
 * repository's cart, loading and result streams are moved onto the main thread and written into
 * LiveData for the UI to observe. The three subscriptions open in init, last for the whole life of
 * the view model, and are disposed in onCleared. Only applyZipCodeToItem and updateNavigation read
 * the latest cart held in cartLiveData, so both do nothing until a cart has arrived.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.hybris.cart.ProductPacked
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateHolderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CartViewModel(private val repository: CartView) : ViewModel(), CartContract {

    /**
     * Backs loadingState and resultState, and is written only from the repository streams
     * subscribed in init.
     */
    private val stateHolder = StateHolderFactory.create<CartResultCode>()
    private val cartLiveData = MutableLiveData<Cart2>()
    private val navigationLiveData = MutableLiveData<CartUiState>()
    private val cartSubscription: Disposable
    private val loadingSubscription: Disposable
    private val stateSubscription: Disposable


    init {
        stateHolder.isLoading
        stateHolder.value
        // Switching to the main thread is required, because setting LiveData.value from any other
        // thread throws.
        cartSubscription = repository.observeCart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { cart ->
                    cartLiveData.value = cart
                }
        loadingSubscription = repository.loadingStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stateHolder.isLoading = it }
        stateSubscription = repository.resultStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { stateHolder.value = it }
    }

    override val cart: LiveData<Cart2>
        get() = cartLiveData

    override fun reloadCart(showPriceCalculation: Boolean) {
        repository.reloadCart(showPriceCalculation)
    }

    /**
     * Makes the same repository call as reloadCart, but passes no argument.
     */
    override fun refreshCart() {
        repository.reloadCart()
    }

    override fun clearCart() {
        repository.clearCart()
    }

    override fun removeItem(productCodePosition: Int) {
        repository.removeCartItem(productCodePosition)
    }

    override fun incrementItem(productCodePosition: Int) {
        repository.increaseItemQuantity(productCodePosition)
    }

    override fun applyVoucher(voucher: String) {
        repository.applyCoupon(voucher)
    }

    override fun removeVoucher(voucher: String) {
        repository.removeCoupon(voucher)
    }

    override fun setZipCode(zipCode: String) {
        repository.loadDeliveryOptions(zipCode)
    }

    override fun applyZipCodeToItem(productCodePosition: Int, postalCode: String?) {
        // Returns without doing anything when no cart has loaded yet or the cart has no delivery
        // options.
        val deliveryOptions = cartLiveData.value?.deliveryOptions ?: return
        // The position must be a valid index into deliveryOptions.
        val code = deliveryOptions[productCodePosition].code
        // Dashes are removed, so "12345-678" becomes "12345678". A null code, or one left empty
        // such as "-", is sent as null.
        var cleanCode = postalCode?.replace("-", "")
        if (cleanCode.isNullOrEmpty())
            cleanCode = null
        repository.setDeliveryOption(code, cleanCode, deliveryOptions)
    }

    override fun addProduct(productCode: String) {
        repository.addProduct(productCode)
    }

    override fun decrementItem(productCodePosition: Int) {
        repository.decreaseItemQuantity(productCodePosition)
    }

    override fun changePackage(productCodePosition: Int, toBePackageType: ProductPacked) {
        repository.replaceProduct(productCodePosition, toBePackageType)
    }

    override val loadingState: LiveData<Boolean>
        get() = stateHolder.loadingState

    override val resultState: LiveData<ConsumableEvent<CartResultCode>>
        get() = stateHolder.resultState

    override fun updateNavigation() {
        // Null until a cart with items has loaded, and then neither navigation state is posted.
        val hasOutOfStockItems = cartLiveData.value?.takeIf { it.items.isNotEmpty() }?.hasOutOfStockItems
        when (hasOutOfStockItems) {
            false -> navigationLiveData.value = CartUiState.Refresh
            true -> navigationLiveData.value = CartUiState.Dismiss
            null -> {}
        }
    }

    override val navigation: LiveData<CartUiState>
        get() = navigationLiveData

    /**
     * Disposing here stops the repository streams from writing into this LiveData after the view
     * model is cleared.
     */
    override fun onCleared() {
        cartSubscription.dispose()
        loadingSubscription.dispose()
        stateSubscription.dispose()
    }
}
