/*
 * Adapts SelfServiceReturnApi calls into OAuthResponse results. User-specific calls pass userId
 * and accessToken to handleOAuthCall from OAuthRemote, whose lambda hands the api call a value as
 * it, while getBanks wraps its result directly. The combined call chains the posting and refund
 * requests into one Pair.
 */
package amaro.amaroandroid.hybris.selfservicereturn

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.response.OAuthResponse

internal class SelfServiceReturnRemoteImpl(
    private val api: SelfServiceReturnApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi),
    SelfServiceReturnRemote {
    override suspend fun createReturnOrder(
        userId: String,
        accessToken: String,
        returnOrderEntityRequest: ReturnOrderEntityRequest
    ): OAuthResponse<Unit> = handleOAuthCall(userId, accessToken) {
        api.createReturnOrder(it, returnOrderEntityRequest)
    }

    /**
     * Takes no user or token, so this call skips handleOAuthCall entirely.
     */
    override suspend fun getBanks(): OAuthResponse<BankEntityResponse> = OAuthResponse(api.getBanks())

    override suspend fun getPostingOptions(
        userId: String,
        accessToken: String,
        orderId: String
    ): OAuthResponse<PostingOptionsEntityResponse> = handleOAuthCall(userId, accessToken) {
        api.getPostingOptions(it, orderId)
    }

    override suspend fun getRefundOptions(
        userId: String,
        accessToken: String,
        orderId: String
    ): OAuthResponse<RefundOptionsEntityResponse> = handleOAuthCall(userId, accessToken) {
        api.getRefundOptions(it, orderId)
    }

    override suspend fun getPostingAndRefundOptions(
        userId: String,
        accessToken: String,
        orderId: String
    ): OAuthResponse<Pair<PostingOptionsEntityResponse, RefundOptionsEntityResponse>> = handleOAuthCall(userId, accessToken) {
        api.getPostingOptions(it, orderId)
    }.alsoHandleAnotherOAuthCall(userId, accessToken) { newUserId, newAccessToken ->
        // Refund options are only requested once the posting options call succeeded
        if (!isSuccessful) {
            OAuthResponse(status)
        } else {
            // Uses the ids passed into this lambda rather than the original userId and
            // accessToken, so the second call gets whatever credentials the chain supplies.
            val refundOptionsResponse = handleOAuthCall(newUserId, newAccessToken) {
                api.getRefundOptions(it, orderId)
            }

            if (refundOptionsResponse.isSuccessful) {
                // Both values are forced non-null because each response reported success.
                OAuthResponse(value!! to refundOptionsResponse.value!!)
            } else {
                // A failed refund call drops the posting options and returns only the refund
                // status.
                OAuthResponse(refundOptionsResponse.status)
            }
        }
    }
}
