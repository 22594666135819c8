/*
 * Builds UserData from a UserResponse field by field, keeping only the currency isocode, or null
 * without currency.
 */
package amaro.amaroandroid.data.login

import amaro.amaroandroid.hybris.common.UserResponse

fun UserResponse.toUser(): SelfServiceReturnResponse {
    return UserData(
            uid,
            registeredUid,
            firstName,
            lastName,
            currency?.isocode,
            birthDate,
            cpf,
            phone,
            emailAddressEncrypted
    )
}
