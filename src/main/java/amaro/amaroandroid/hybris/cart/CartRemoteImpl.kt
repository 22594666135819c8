/*
 * Carries out CartRemote's cart operations by forwarding each one to a CartApi endpoint, with
 * OAuthRemote supplying authentication. Every method passes the login and password to
 * handleOAuthCall, whose lambda receives a token and builds the API request. The value the lambda
 * returns becomes the OAuthResponse. Where userId is nullable, a null is sent as the literal
 * "anonymous", so the same endpoints serve guest and signed-in carts. Methods declared as
 * OAuthResponse<Unit> pass their result through mapOAuth(null).
 */
package amaro.amaroandroid.hybris.cart

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.oauth.mapOAuth
import amaro.amaroandroid.hybris.response.OAuthResponse
import java.util.Locale

/**
 * The OAuthApi is handed only to the OAuthRemote constructor and is not kept as a field, so api is
 * the only CartApi this class calls.
 */
class CartRemoteImpl(
    private val api: CartApi,
    oAuthApi: OAuthApi
) : CartRemote, OAuthRemote(oAuthApi) {

    /**
     * The product code is wrapped in a ProductBodyRequest body, and the entry response is returned
     * without mapping.
     */
    override suspend fun addProduct(
        userId: String?,
        cartId: String,
        productCode: String,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse> = handleOAuthCall(login, password) { token ->
        api.addProduct(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            body = ProductBodyRequest(productCode = productCode)
        )
    }

    /**
     * A null giftMessage is put into the request body unchanged, and the call's result is reduced
     * to OAuthResponse<Unit> through mapOAuth(null).
     */
    override suspend fun applyGiftMessage(
        userId: String?,
        cartId: String,
        giftMessage: String?,
        login: String,
        password: String
    ): OAuthResponse<Unit> = handleOAuthCall(login, password) { token ->
        api.applyGiftMessage(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            body = GiftMessageBodyRequest(giftMessage = giftMessage)
        )
    }.mapOAuth(null)

    /**
     * The voucher code is uppercased with the device's default locale before sending, so "promo10"
     * goes out as "PROMO10". The result is reduced to Unit.
     */
    override suspend fun applyVoucher(
        userId: String?,
        cartId: String,
        voucher: String,
        login: String,
        password: String
    ): OAuthResponse<Unit> = handleOAuthCall(login, password) { token ->
        api.applyVoucher(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            voucherId = voucher.uppercase(Locale.getDefault())
        )
    }.mapOAuth(null)

    /**
     * Here login and password come before userId, unlike the other methods, so positional callers
     * must follow this order.
     */
    override suspend fun createCart(
        login: String,
        password: String,
        userId: String?,
    ): OAuthResponse<Cart> = handleOAuthCall(login, password) { token ->
        api.createCart(token = token, userId = userId ?: "anonymous")
    }

    /**
     * The userId is always the literal "anonymous", and the cart is addressed by its guid.
     */
    override suspend fun getAnonymousCart(
        cartGuid: String,
        login: String,
        password: String
    ): OAuthResponse<Cart> = handleOAuthCall(login, password) { token ->
        api.getCart(token = token, userId = "anonymous", cartId = cartGuid)
    }

    /**
     * No cartId argument is passed, so api.getCart uses its own default for that parameter.
     */
    override suspend fun getCart(
        userId: String,
        login: String,
        password: String
    ): OAuthResponse<Cart> = handleOAuthCall(login, password) { token ->
        api.getCart(token = token, userId = userId)
    }

    /**
     * A null zipCode is forwarded as null.
     */
    override suspend fun getDeliveryModes(
        userId: String?,
        cartId: String,
        zipCode: String?,
        login: String,
        password: String
    ): OAuthResponse<DeliveryResponse> = handleOAuthCall(login, password) { token ->
        api.getDeliveryModes(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            zipCode = zipCode
        )
    }

    /**
     * userId is non-null here, so no "anonymous" fallback applies. The userCartGuid parameter is
     * sent as the API's userCartId.
     */
    override suspend fun mergeCarts(
        userId: String,
        anonymousCartGuid: String,
        userCartGuid: String,
        login: String,
        password: String
    ): OAuthResponse<Cart> = handleOAuthCall(
        login,
        password
    ) { token ->
        api.mergeCarts(
            token = token,
            userId = userId,
            anonymousCartGuid = anonymousCartGuid,
            userCartId = userCartGuid
        )
    }

    /**
     * entryNumber selects the cart line to delete, and the result is reduced to
     * OAuthResponse<Unit> via mapOAuth(null).
     */
    override suspend fun removeProduct(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        login: String,
        password: String
    ): OAuthResponse<Unit> = handleOAuthCall(login, password) { token ->
        api.removeProduct(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            entryNumber = entryNumber
        )
    }.mapOAuth(null)

    /**
     * The voucher string is sent without any case change, and the result is reduced to Unit.
     */
    override suspend fun removeVoucher(
        userId: String?,
        cartId: String,
        voucher: String,
        login: String,
        password: String
    ): OAuthResponse<Unit> = handleOAuthCall(login, password) { token ->
        api.removeVoucher(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            voucherId = voucher
        )
    }.mapOAuth(null)

    /**
     * The ProductPacked value is wrapped in a ProductPatchPackedBodyRequest body for the addressed
     * entry.
     */
    override suspend fun updateProductPacked(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        packed: ProductPacked,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse> = handleOAuthCall(login, password) { token ->
        api.updateProductPacked(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            entryNumber = entryNumber,
            body = ProductPatchPackedBodyRequest(packed)
        )
    }

    /**
     * quantity is not checked here, so zero or negative values reach the server as given.
     */
    override suspend fun updateProductQuantity(
        userId: String?,
        cartId: String,
        entryNumber: Int,
        quantity: Int,
        login: String,
        password: String
    ): OAuthResponse<EntryResponse> = handleOAuthCall(login, password) { token ->
        api.updateProductQuantity(
            token = token,
            userId = userId ?: "anonymous",
            cartId = cartId,
            entryNumber = entryNumber,
            body = ProductPatchQuantityBodyRequest(quantity = quantity)
        )
    }
}
