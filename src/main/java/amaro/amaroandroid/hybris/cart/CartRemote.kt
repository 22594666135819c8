/*
 * Cart operations offered to the rest of the app. Each method takes login and password in place of
 * the Authorization header that CartApi needs. Each result is wrapped in OAuthResponse. Most
 * methods accept a nullable userId, but getCart and mergeCarts require one and getAnonymousCart
 * takes a cart guid instead. Operations whose CartApi call returns an untyped ResponseBody are
 * typed OAuthResponse<Unit> here.
 */
package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.response.OAuthResponse

interface CartRemote {
    suspend fun addProduct(
        userId: String?,
        cartId: String,
        productCode: String,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse>

    suspend fun applyGiftMessage(
        userId: String?,
        cartId: String,
        giftMessage: String?,
        login: String,
        password: String
    ): OAuthResponse<Unit>

    suspend fun applyVoucher(
        userId: String?,
        cartId: String,
        voucher: String,
        login: String,
        password: String
    ): OAuthResponse<Unit>

    /**
     * Credentials come first here, unlike the other methods, and userId defaults to null so
     * callers may omit it.
     */
    suspend fun createCart(
        login: String,
        password: String,
        userId: String? = null,
    ): OAuthResponse<Cart>

    /**
     * Addressed by cart guid alone, with no userId parameter.
     */
    suspend fun getAnonymousCart(
        cartGuid: String,
        login: String,
        password: String
    ): OAuthResponse<Cart>

    /**
     * Takes only a non-null userId and no cart id.
     */
    suspend fun getCart(
        userId: String,
        login: String,
        password: String
    ): OAuthResponse<Cart>

    suspend fun getDeliveryModes(
        userId: String?,
        cartId: String,
        zipCode: String?,
        login: String,
        password: String
    ): OAuthResponse<DeliveryResponse>

    /**
     * The user cart is named userCartGuid here, while CartApi.mergeCarts calls the matching
     * argument userCartId.
     */
    suspend fun mergeCarts(
        userId: String,
        anonymousCartGuid: String,
        userCartGuid: String,
        login: String,
        password: String
    ): OAuthResponse<Cart>

    suspend fun removeProduct(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        login: String,
        password: String
    ): OAuthResponse<Unit>

    suspend fun removeVoucher(
        userId: String?,
        cartId: String,
        voucher: String,
        login: String,
        password: String
    ): OAuthResponse<Unit>

    /**
     * packed must be one of the ProductPacked values, ECO or PREMIUM.
     */
    suspend fun updateProductPacked(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        packed: ProductPacked,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse>

    suspend fun updateProductQuantity(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        quantity: Int,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse>
}
