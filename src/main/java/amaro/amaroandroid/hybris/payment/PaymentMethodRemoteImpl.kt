/*
 * Implements the payment-method remote by handing each Retrofit call to the inherited
 * handleOAuthCall along with both tokens. That helper produces the OAuthResponse, so these methods
 * only say which endpoint to hit.
 */
package amaro.amaroandroid.hybris.payment

import amaro.amaroandroid.hybris.oauth.OAuthApi
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.response.OAuthResponse

class PaymentMethodRemoteImpl(
    private val api: PaymentMethodApi,
    oAuthApi: OAuthApi
) : OAuthRemote(oAuthApi), PaymentMethodRemote {
    override suspend fun getInstallmentOptions(
        accessToken: String,
        refreshToken: String,
        cartId: String,
        userId: String
    ): OAuthResponse<InstallmentOptionsResponse> {
        // The lambda gets a String from handleOAuthCall and sends it as the Authorization header,
        // while cartId and userId are captured and passed unchanged.
        return handleOAuthCall(accessToken, refreshToken) {
            api.getInstallmentOptions(it, cartId, userId)
        }
    }

    override suspend fun getPaymentMethods(
        accessToken: String,
        refreshToken: String,
        cartId: String,
        userId: String
    ): OAuthResponse<PaymentMethodResponse> {
        return handleOAuthCall(accessToken, refreshToken) {
            api.getPaymentMethods(it, cartId, userId)
        }
    }
}
