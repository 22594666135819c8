/*
 * Holds a user's profile parsed by Gson, where SerializedName maps dateOfBirth, phoneNumber and
 * governmentId onto birthDate, phone and cpf.
 */
package amaro.amaroandroid.hybris.common

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin generates a no-argument constructor and absent string
 * keys stay empty.
 */
class UserResponse(
    val type: String? = null,
    val uid: String = "",
    val registeredUid: String = "",
    val emailAddressEncrypted: String? = null,
    val firstName: String = "",
    val foreignerFlag: Boolean = false,
    val lastName: String = "",
    val oldCustomerId: String? = null,
    val pk: String? = null,
    @SerializedName("dateOfBirth")
    val birthDate: String = "",
    @SerializedName("phoneNumber")
    val phone: String = "",
    @SerializedName("governmentId")
    val cpf: String = "",
    val currency: Currency? = null,
    val language: Language? = null
)
