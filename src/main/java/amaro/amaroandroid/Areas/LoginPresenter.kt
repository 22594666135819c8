/*
 * Runs login, account lookup and profile load and update requests asynchronously and reports the
 * outcomes to the view through its callbacks. Login calls share one LoginGateway for the
 * presenter's lifetime, while each profile request builds a new Retrofit client. Error bodies are
 * parsed as JSON and routed by their error_description text, and unmatched descriptions fall back
 * to the generic branch of that flow. The changingEmail flag is not interpreted here; it is only
 * passed through to whichever view method is chosen.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.Areas.Login.hybris.LoginGateway
import amaro.amaroandroid.Areas.Login.hybris.TokenResponse
import amaro.amaroandroid.Areas.Login.hybris.account.UserApi2
import amaro.amaroandroid.R
import amaro.amaroandroid.hybris.common.UserResponse
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule
import android.content.Context
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class LoginPresenter(val view: MyAccountView) {
    private val authService = LoginGateway()

    fun isEmailChanged(initialEmail: String, currentEmail: String): Boolean {
        return initialEmail != currentEmail
    }

    /**
     * Probes the account by logging in with the id alone. A token body leads to setProfileLoading,
     * while a missing body, a transport failure or an error without a body leads to
     * setSafetyEnabled.
     */
    fun checkUserExists(id: String, changingEmail: Boolean) {
        authService.loginWithUserName(id).enqueue(object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                view.setSafetyEnabled(changingEmail)
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        view.setProfileLoading(changingEmail)
                    } else {
                        view.setSafetyEnabled(changingEmail)
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // Only a non-2xx reply that has a body reaches the routing based on the
                        // description.
                        handleLoginError(errorBody, changingEmail)
                    } else {
                        view.setSafetyEnabled(changingEmail)
                    }
                }
            }

        })

    }

    /**
     * On success the tokens are passed to the view before onProfileSaved is called. Every other
     * outcome shows a message, with null used for the generic case.
     */
    fun login(email: String, pwd: String) {
        authService.loginWithEmail(email, pwd).enqueue(object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                view.showMessage(null)
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                if (response.isSuccessful) {
                    val tokenResponse = response.body()
                    if (tokenResponse != null) {
                        view.showPersonalInfo(tokenResponse.accessToken, tokenResponse.refreshToken)
                        view.onProfileSaved()
                    } else {
                        view.showMessage(null)
                    }
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        handlePasswordError(errorBody)
                    } else {
                        view.showMessage(null)
                    }
                }

            }
        })
    }

    private fun handleLoginError(errorBody: ResponseBody, changingEmail: Boolean) {
        try {
            val jsonObj = JSONObject(errorBody.string())

            // Example: {"error_description":"Bad credentials"} leads to setProfileLoading, the
            // same as a successful probe. If the key is missing, getString throws JSONException
            // and the catch falls back to setSafetyEnabled.
            when (jsonObj.getString("error_description")) {
                "Bad credentials" -> view.setProfileLoading(changingEmail)
                "User does not exist!" -> view.setRefreshing(changingEmail)
                else -> view.setSafetyEnabled(changingEmail)
            }
        } catch (jsonException: JSONException) {
            view.setSafetyEnabled(changingEmail)
        }
    }

    /**
     * Unlike handleLoginError, this catches every Exception, so a failed read of the body also
     * ends in showMessage(null).
     */
    private fun handlePasswordError(errorBody: ResponseBody) {
        try {
            val jsonObj = JSONObject(errorBody.string())
            when (jsonObj.getString("error_description")) {
                "Bad credentials" -> view.showMessage("Senha inválida")
                else -> view.showMessage(null)
            }
        } catch (e: Exception) {
            view.showMessage(null)
        }
    }

    /**
     * Creates a new OkHttp client and Retrofit instance on every call; nothing is cached between
     * requests.
     */
    private fun createRetrofit(): Retrofit =
        HybrisModule().provideRetrofit(HybrisModule().provideOkHttpClient())

    /**
     * The token is wrapped by the token_bearer string resource before it is sent. A non-2xx
     * status, an empty body or a transport failure all end in onProfileError.
     */
    fun loadUserData(context: Context, email: String, token: String) {
        createRetrofit().create(UserApi2::class.java)
            .getUser(email, context.getString(R.string.token_bearer, token))
            .enqueue(object : Callback<UserResponse> {
                override fun onResponse(
                    call: Call<UserResponse>,
                    response: Response<UserResponse>
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            view.showUser(body)
                        } else {
                            view.onProfileError()
                        }
                    } else {
                        view.onProfileError()
                    }
                }

                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    view.onProfileError()
                }

            })
    }

    /**
     * Here the token is passed through unformatted. Only status 200 counts as saved, so a 204,
     * though successful, takes the showProfile path like any failure.
     */
    fun updateUserData(email: String, token: String, data: UserUpdateData) {
        createRetrofit().create(UserApi2::class.java).updateUser(email, token, data)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    view.showProfile()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful && response.code() == 200) {
                        view.showSaved()
                    } else {
                        view.showProfile()
                    }
                }
            })
    }
}
