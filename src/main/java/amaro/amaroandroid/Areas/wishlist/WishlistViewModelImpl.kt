/*
 * Bridges WishlistStore to LiveData for the wishlist screen. Commands pass straight to the store
 * and return nothing. Results come back only through three store streams subscribed in init. Each
 * stream is moved to the main thread, so LiveData values can be set directly. The subscriptions
 * are added to disposables from BaseViewModel.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.data.wishlist.WishlistDomain
import amaro.amaroandroid.data.wishlist.WishlistResult
import amaro.amaroandroid.data.wishlist.WishlistStore
import amaro.amaroandroid.state.BaseViewModel
import amaro.amaroandroid.state.ConsumableEvent
import amaro.amaroandroid.state.StateHolder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class WishlistViewModelImpl @Inject constructor(private val repository: WishlistStore) :
    BaseViewModel<WishlistDomain, WishlistResult>(), WishlistViewModel, StateHolder<WishlistResult> {

    override fun removeItem(code: String) {
        repository.removeEntry(code)
    }

    override fun getWishlist() {
        repository.getWishlist()
    }

    /**
     * isLoading and value delegate to stateHolder, so the StateHolder interface and the stream
     * subscriptions below write the same state.
     */
    override var isLoading: Boolean
        get() = stateHolder.isLoading
        set(loading) { stateHolder.isLoading = loading }

    override var value: WishlistResult?
        get() = stateHolder.value
        set(result) { stateHolder.value = result }

    /**
     * Backs wishlistData; only the observeWishlist subscription writes to it.
     */
    private val wishlistDataMutable = MutableLiveData<WishlistDomain>()

    override val wishlistData: LiveData<WishlistDomain>
        get() = wishlistDataMutable

    override val loadingState: LiveData<Boolean>
        get() = stateHolder.loadingState

    override val resultState: LiveData<ConsumableEvent<WishlistResult>>
        get() = stateHolder.resultState

    /**
     * Subscribes once per instance, so the store streams keep feeding this view model until
     * disposables is cleared.
     */
    init {
        repository.observeWishlist()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                wishlistDataMutable.value = it
            }
            .addTo(disposables)
        repository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.value = it
            }
            .addTo(disposables)
        repository.loadingStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stateHolder.isLoading = it
            }
            .addTo(disposables)
    }

}
