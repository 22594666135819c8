/*
 * Defines the payment-method calls in terms of an access and refresh token pair. Callers pass
 * tokens, not a header, and get results wrapped in OAuthResponse.
 */
package amaro.amaroandroid.hybris.payment

import amaro.amaroandroid.hybris.response.OAuthResponse

interface PaymentMethodRemote {
    suspend fun getInstallmentOptions(
        accessToken: String,
        refreshToken: String,
        cartId: String,
        userId: String
    ): OAuthResponse<InstallmentOptionsResponse>

    suspend fun getPaymentMethods(
        accessToken: String,
        refreshToken: String,
        cartId: String,
        userId: String
    ): OAuthResponse<PaymentMethodResponse>
}
