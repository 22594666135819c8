/*
 * User operations driven by credentials: callers pass a user name and password instead of a token,
 * and each result comes wrapped in OAuthResponse.
 */
package amaro.amaroandroid.hybris.user

import amaro.amaroandroid.hybris.common.UserResponse
import amaro.amaroandroid.hybris.response.OAuthResponse

interface UserRemote {
    suspend fun getUserInfo(userName: String?, password: String?): OAuthResponse<UserResponse>
    suspend fun recoverPassword(email: String?, userName: String?, password: String?): OAuthResponse<Unit>
}
