package amaro.amaroandroid.Areas.Account.model

import com.google.gson.annotations.SerializedName

/**
 * Class used to capture an access token response
 */

class AccessToken {


    /**
     * Stays null when the response has no "access_token" field.
     */
    @SerializedName("access_token")
    val accessToken: String? = null

}
