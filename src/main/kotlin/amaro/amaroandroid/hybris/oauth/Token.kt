package amaro.amaroandroid.hybris.oauth

import com.google.gson.annotations.SerializedName

/** The access and refresh token pair that the token endpoint grants. */
data class Token(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
