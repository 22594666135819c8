/*
 * Keeps the user's wishlist in the inherited stateSubject and reports favorite changes for single
 * products through favoriteSubject. Each public method starts its work in a coroutine through
 * coroutineManager. getWishlistAsync fetches the wishlist through userCall and saves its code as
 * the wishlist id. setIsFavorite adds or removes one product through userWishlistCall and reloads
 * the wishlist after a success. Server statuses become WishlistResult values through per-action
 * mappers that share a common fallback. Adding and removing first reload when no wishlist id is
 * stored, and only then call setIsFavorite.
 */
package amaro.amaroandroid.data.wishlist

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.userCall
import amaro.amaroandroid.data.userWishlistCall
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.wishlist.WishlistRemote
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WishlistRepositoryImpl(
    private val coroutineManager: CoroutineManager,
    private val wishlistRemote: WishlistRemote,
    private val userPrefDataSource: UserPrefDataSource,
    private val tokenPrefDataSource: TokenDataSource,
    loadingStatusManager: LoadingStatus<WishlistResult>
) : BaseRepository<WishlistDomain, WishlistResult>(loadingStatusManager), WishlistStore {

    /**
     * A PublishSubject, so only subscribers present at the time of emission receive a pair. Pairs
     * are productCode to isFavorite after a successful add or remove, or productCode to the cached
     * membership from updateEntry.
     */
    private val favoriteSubject: PublishSubject<Pair<String, Boolean>> = PublishSubject.create()

    /**
     * The when is exhaustive over WishlistAction, so a new action needs a branch here. Example:
     * REMOVE_PRODUCT with Status.TIMEOUT has no match in mapRemoveProductStatus, falls to
     * mapCommonStatus and yields WishlistResult.TIMEOUT.
     */
    private fun mapResponseToState(action: WishlistAction, response: Response<*>): WishlistResult {
        val status = response.status
        return when (action) {
            WishlistAction.LOAD -> mapLoadWishlistStatus(status)
            WishlistAction.ADD_WISHLIST -> mapAddWishlistStatus(status)
            WishlistAction.REMOVE_PRODUCT -> mapRemoveProductStatus(status)
            WishlistAction.ADD_PRODUCT -> mapAddProductStatus(status)
        }
    }

    private fun mapAddProductStatus(status: Status) = when (status) {
        Status.OK -> WishlistResult.ADD_PRODUCT_OK
        Status.UNKNOWN -> WishlistResult.ADD_PRODUCT_UNKNOWN
        Status.BAD_REQUEST -> WishlistResult.ADD_PRODUCT_BAD_REQUEST
        else -> mapCommonStatus(status)
    }

    private fun mapAddWishlistStatus(status: Status) = when (status) {
        Status.OK -> WishlistResult.ADD_WISHLIST_OK
        Status.UNKNOWN -> WishlistResult.ADD_WISHLIST_UNKNOWN
        Status.BAD_REQUEST -> WishlistResult.ADD_WISHLIST_BAD_REQUEST
        else -> mapCommonStatus(status)
    }

    /**
     * Reached only from the else branches, after OK, UNKNOWN and BAD_REQUEST are already handled.
     * NO_CONNECTION and NO_INTERNET both give NO_CONNECTION, and any other status gives UNKNOWN.
     */
    private fun mapCommonStatus(status: Status) = when (status) {
        Status.UNAUTHORIZED -> WishlistResult.UNAUTHORIZED
        Status.NO_CONNECTION -> WishlistResult.NO_CONNECTION
        Status.TIMEOUT -> WishlistResult.TIMEOUT
        Status.NO_INTERNET -> WishlistResult.NO_CONNECTION
        else -> WishlistResult.UNKNOWN
    }

    private fun mapLoadWishlistStatus(status: Status) = when (status) {
        Status.OK -> WishlistResult.LOAD_WISHLIST_OK
        Status.UNKNOWN -> WishlistResult.LOAD_WISHLIST_UNKNOWN
        Status.BAD_REQUEST -> WishlistResult.LOAD_WISHLIST_BAD_REQUEST
        else -> mapCommonStatus(status)
    }

    private fun mapRemoveProductStatus(status: Status) = when (status) {
        Status.OK -> WishlistResult.REMOVE_PRODUCT_OK
        Status.UNKNOWN -> WishlistResult.REMOVE_PRODUCT_UNKNOWN
        Status.BAD_REQUEST -> WishlistResult.REMOVE_PRODUCT_BAD_REQUEST
        else -> mapCommonStatus(status)
    }

    /**
     * Reads the latest cached wishlist only, with no network call. It is false when no wishlist is
     * held yet or its entries are null.
     */
    private fun containsProduct(productCode: String) = stateSubject.value?.entries?.any { it.code == productCode } ?: false

    override fun observeWishlist(): Observable<WishlistDomain> {
        return stateSubject
    }

    private suspend fun getWishlistAsync(
        action: WishlistAction = WishlistAction.LOAD,
        onDone: () -> Unit = {}
    ) {
        userCall(
            continuation = stateSubject,
            tokenDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            responseMapper = {
                this.mapResponseToState(action, it)
            },
            bodyProvider = mapper@{
                val wishlistDomain: WishlistDomain = it.toWishlistDomain()
                // Returns null before onDone and saveWishlistId run, so an empty or null code is
                // never stored as the wishlist id.
                if (wishlistDomain.code.isNullOrEmpty()) return@mapper null

                onDone()
                // The wishlist code is stored through saveWishlistId. It is non-empty here because
                // of the check above.
                userPrefDataSource.saveWishlistId(wishlistDomain.code!!)
                wishlistDomain
            },
            oauthCall = { userEmail, accessToken, refreshToken ->
                wishlistRemote.getWishlist(accessToken, refreshToken, userEmail)
            }
        )
    }

    /**
     * isFavorite picks both the action used for status mapping and whether addProduct or
     * removeProduct is called.
     */
    private suspend fun setIsFavorite(isFavorite: Boolean, productCode: String) {
        val action =
            if (isFavorite) WishlistAction.ADD_PRODUCT else WishlistAction.REMOVE_PRODUCT

        // The body provider returns null, so this call emits no wishlist. The refreshed wishlist
        // comes from the reload after a success.
        val currentState = userWishlistCall(
            continuation = null,
            tokenDataSource = tokenPrefDataSource,
            userPrefDataSource = userPrefDataSource,
            responseMapper = {
                this.mapResponseToState(action, it)
            },
            bodyProvider = { null },
            completeContinuation = false,
            oauthCall = { userEmail, wishlistId, accessToken, refreshToken ->
                if (isFavorite) {
                    wishlistRemote.addProduct(accessToken, refreshToken, wishlistId, productCode, userEmail)
                } else {
                    wishlistRemote.removeProduct(accessToken, refreshToken, wishlistId, productCode, userEmail)
                }
            }
        )

        // On success the reload keeps the same action, so its status maps to results such as
        // ADD_PRODUCT_OK rather than LOAD_WISHLIST_OK. A failed response goes to
        // loadingStatusManager. A null result does nothing.
        if (currentState?.isSuccessful == true) {
            favoriteSubject.onNext(productCode to isFavorite)
            getWishlistAsync(action)
        } else if (currentState != null) {
            loadingStatusManager.handleResponse(currentState) {
                mapResponseToState(action, it)
            }
        }
    }

    override fun updateEntry(productCode: String, forceReload: Boolean) {
        coroutineManager.launch {
            // reload user information & wishlist if we don't have the wishlist id for cache
            val token = userPrefDataSource.getWishlistId()
            // Here an empty id also triggers a reload, while loadWishlist and removeEntry reload
            // only on null. getWishlistAsync suspends, so the reload finishes before
            // containsProduct reads the cache.
            if (token.isNullOrEmpty() || forceReload) {
                getWishlistAsync()
            }

            val contains = containsProduct(productCode)
            // Emitted whether or not the product is present, so observers get both true and false.
            favoriteSubject.onNext(productCode to contains)
        }
    }

    /**
     * Adds productCode as a favorite. When no id is stored, it first reloads so that
     * userWishlistCall has a wishlist id to use.
     */
    override fun loadWishlist(productCode: String) {
        coroutineManager.launch {
            // This reloads only when no wishlist id is stored. The product is then added either
            // way.
            if (userPrefDataSource.getWishlistId() == null) {
                getWishlistAsync()
            }
            setIsFavorite(true, productCode)
        }
    }

    /**
     * Mirrors loadWishlist but removes the product. It also reloads first only when the stored id
     * is null.
     */
    override fun removeEntry(productCode: String) {
        coroutineManager.launch {
            // reload user information & wishlist if we don't have the wishlist id for cache
            if (userPrefDataSource.getWishlistId() == null) {
                getWishlistAsync()
            }
            setIsFavorite(false, productCode)
        }
    }

    override fun observeSuccess(): Observable<Pair<String, Boolean>> {
        return favoriteSubject
    }

    override fun getWishlist() {
        coroutineManager.launch {
            getWishlistAsync()
        }
    }

    /**
     * Chooses which status mapper mapResponseToState applies. The remote call itself is chosen
     * separately in setIsFavorite.
     */
    enum class WishlistAction {
        LOAD,
        ADD_WISHLIST,
        REMOVE_PRODUCT,
        ADD_PRODUCT
    }

}
