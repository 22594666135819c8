package amaro.amaroandroid.Areas.Account.model

import amaro.amaroandroid.hybris.common.Region
import com.google.gson.annotations.SerializedName

/**
 * Class used to mapping request body for registration method
 */
data class RegistrationUserData(
	@SerializedName("firstName") val firstName: String,
	@SerializedName("lastName") val lastName: String,
	@SerializedName("uid") val email: String,
	@SerializedName("governmentId") val userId: String,
	@SerializedName("password") val password: String,
	@SerializedName("foreignerFlag") val isForeigner: Boolean = false,
	@SerializedName("phoneNumber") val phoneNumber: String? = null,
	@SerializedName("titleCode") val titleCode: String = "mr",
	@SerializedName("originCountry") val originCountry: Region?,
	@SerializedName("optIn") val isNotificationsEnabled: Boolean
)
