package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.response.OAuthResponse

/**
 * Remote counterpart of CartApi. Every result is wrapped in OAuthResponse; calls whose CartApi
 * method returns a raw body surface as Unit.
 */
interface CartRemote {
    /**
     * cartId defaults to null, so callers may leave it out.
     */
    suspend fun createCart(
        authorization: String,
        userId: String,
        cartId: String? = null,
    ): OAuthResponse<Cart>

    suspend fun getCart(
        authorization: String,
        userId: String,
        cartId: String,
    ): OAuthResponse<Cart>

    suspend fun getAnonymousCart(
        authorization: String,
        userId: String,
        cartId: String,
    ): OAuthResponse<Cart>

    suspend fun getDeliveryModes(
        authorization: String,
        userId: String,
        cartId: String,
        zipCode: String,
        address: String,
    ): OAuthResponse<DeliveryResponse>

    suspend fun mergeCarts(
        authorization: String,
        userId: String,
        oldCartId: String,
        toMergeCartGuid: String,
        address: String,
    ): OAuthResponse<Cart>

    suspend fun addProduct(
        authorization: String,
        userId: String,
        productCode: String,
        cartId: String,
        address: String,
    ): OAuthResponse<EntryResponse>

    /**
     * productCode is an Int here, like CartApi's entryNumber, unlike addProduct's String code.
     */
    suspend fun removeProduct(
        authorization: String,
        userId: String,
        productCode: Int,
        cartId: String,
        address: String,
    ): OAuthResponse<Unit>

    suspend fun updateProductQuantity(
        authorization: String,
        userId: String,
        productCode: Int,
        quantity: Int,
        cartId: String,
        address: String,
    ): OAuthResponse<EntryResponse>

    /**
     * quantity carries the ProductPacked type, not a count.
     */
    suspend fun updateProductPacked(
        authorization: String,
        userId: String,
        productCode: Int,
        quantity: ProductPacked,
        cartId: String,
        address: String,
    ): OAuthResponse<EntryResponse>

    suspend fun applyVoucher(
        authorization: String,
        userId: String,
        cartId: String,
        voucherCart: String,
        address: String,
    ): OAuthResponse<Unit>

    suspend fun removeVoucher(
        authorization: String,
        userId: String,
        cartId: String,
        voucherCart: String,
        address: String,
    ): OAuthResponse<Unit>

    suspend fun applyGiftMessage(
        authorization: String,
        userId: String,
        cartId: String,
        giftMessage: String,
        address: String,
    ): OAuthResponse<Unit>
}
