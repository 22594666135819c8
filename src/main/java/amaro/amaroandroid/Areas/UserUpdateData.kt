/*
 * Holds the profile fields sent on a user update, with Gson names mapping surname to lastName,
 * email to uid and birthdate to dateOfBirth.
 */
package amaro.amaroandroid.Areas

import com.google.gson.annotations.SerializedName

/**
 * Only 0 and -1 are ever returned, so compareTo works as a changed-or-unchanged test rather than
 * as an ordering.
 */
class UserUpdateData(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val surname: String,
    @SerializedName("uid") val email: String,
    @SerializedName("governmentId") val governmentId: String?,
    @SerializedName("dateOfBirth") val birthdate: String,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    private val ddi: String
) : Comparable<UserUpdateData> {
    // 0 when the editable fields match, -1 otherwise; governmentId is not compared
    override fun compareTo(other: UserUpdateData) = when {
        (firstName != other.firstName
                || surname != other.surname
                || email != other.email
                || birthdate != other.birthdate
                || ddi != other.ddi
                || phoneNumber != other.phoneNumber) -> -1
        else -> 0
    }
}
