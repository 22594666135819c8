package amaro.amaroandroid.data.login

/**
 * Plain holder of the user fields; the constructor order is the one UserMapper and UserInfoMapper
 * pass them in.
 */
data class UserData(
    override val email: String?,
    override val regId: String?,
    override val firstName: String?,
    override val lastName: String?,
    override val currencyIso: String?,
    override val birth: String?,
    override val documentNumber: String?,
    override val phone: String?,
    override val amaroId: String?
) : SelfServiceReturnResponse
