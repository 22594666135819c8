/*
 * Describes the self-service return calls with OAuthResponse results in place of raw Retrofit
 * responses. The three authorized calls take a userId, although the SelfServiceReturnApi paths are
 * fixed to users/current.
 */
package amaro.amaroandroid.hybris.selfservicereturn

import amaro.amaroandroid.hybris.response.OAuthResponse

interface SelfServiceReturnRemote {

    suspend fun getBanks(): OAuthResponse<BankEntityResponse>

    suspend fun createReturnOrder(
        authorization: String,
        userId: String,
        request: ReturnOrderEntityRequest
    ): OAuthResponse<Unit>

    suspend fun getPostingOptions(
        authorization: String,
        userId: String,
        orderId: String
    ): OAuthResponse<PostingOptionsEntityResponse>

    suspend fun getRefundOptions(
        authorization: String,
        userId: String,
        orderId: String
    ): OAuthResponse<RefundOptionsEntityResponse>

    /**
     * Returns both option sets for one order in a single Pair, with posting options first.
     */
    suspend fun getPostingAndRefundOptions(
        authorization: String,
        userId: String,
        orderId: String
    ): OAuthResponse<Pair<PostingOptionsEntityResponse, RefundOptionsEntityResponse>>
}
