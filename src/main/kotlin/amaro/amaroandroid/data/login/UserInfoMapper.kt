package amaro.amaroandroid.data.login

/**
 * Rebuilds the user from the values UserPrefDataSourceImpl stored; a key never saved comes in as null.
 */
object UserInfoMapper {
    fun map(
        email: String?,
        regId: String?,
        firstName: String?,
        lastName: String?,
        currencyIso: String?,
        birth: String?,
        documentNumber: String?,
        phone: String?,
        amaroId: String?
    ): SelfServiceReturnResponse =
        UserData(email, regId, firstName, lastName, currencyIso, birth, documentNumber, phone, amaroId)
}
