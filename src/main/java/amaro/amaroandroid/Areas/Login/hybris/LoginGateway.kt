/*
 * Thin entry point over LoginTokenClient. CPF and e-mail logins make the identical password-token
 * request, and loginWithUserName forwards only the user name.
 */
package amaro.amaroandroid.Areas.Login.hybris

import retrofit2.Call

class LoginGateway {
    private val tokenClient = LoginTokenClient()

    fun loginWithUserName(userName: String): Call<TokenResponse> {
        return tokenClient.requestTokenForUser(userName)
    }

    fun loginWithCpf(cpf: String, password: String): Call<TokenResponse> {
        return tokenClient.requestToken(cpf, password)
    }

    fun loginWithEmail(email: String, password: String): Call<TokenResponse> {
        return tokenClient.requestToken(email, password)
    }
}
