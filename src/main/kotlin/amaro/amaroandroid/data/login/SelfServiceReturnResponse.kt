package amaro.amaroandroid.data.login

/**
 * The signed-in user as the login layer keeps it: built from the user-info response at login, saved
 * to and read back from the user preferences. Any field may be missing.
 */
interface SelfServiceReturnResponse {
    val email: String?
    val regId: String?
    val firstName: String?
    val lastName: String?
    val currencyIso: String?
    val birth: String?
    val documentNumber: String?
    val phone: String?
    val amaroId: String?
}
