/*
 * Holds the old and new passwords, which Gson serializes under the oldPassword and newPassword
 * keys.
 */
package amaro.amaroandroid.Areas

import com.google.gson.annotations.SerializedName

data class UpdatePasswordRequest(
        @SerializedName("oldPassword")
        private val oldPassword: String,
        @SerializedName("newPassword") private val newPassword: String)
