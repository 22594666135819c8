/*
 * Gson model of the token response; its fields are filled from snake_case keys and are read-only
 * outside the class.
 */
package amaro.amaroandroid.Areas.Login.hybris

import com.google.gson.annotations.SerializedName

class TokenResponse {
    @SerializedName("access_token") var accessToken: String? = null
        private set

    @SerializedName("refresh_token") var refreshToken: String? = null
        private set
}
