/*
 * Checks whether an e-mail is already registered by sending it as a user name to LoginGateway,
 * then maps the outcome onto three RegistrationStepView callbacks. A successful login body or a
 * "Bad credentials" error calls hideProgress, which RegistrationEmailFragment treats as an address
 * already in use. A "User does not exist!" error calls showProgress, which lets that fragment move
 * on. Every other outcome, including network errors, calls onFailure. Each checkEmail call is a
 * separate asynchronous request whose result reaches the view through the Retrofit callback.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

import amaro.amaroandroid.Areas.Login.hybris.LoginGateway
import amaro.amaroandroid.Areas.Login.hybris.TokenResponse
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmailPresenter(val view: RegistrationStepView) {

    private val loginService = LoginGateway()

    fun checkEmail(id: String) {
        loginService.loginWithUserName(id)
                .enqueue(object : Callback<TokenResponse?> {
                    override fun onResponse(call: Call<TokenResponse?>, response: Response<TokenResponse?>) {
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                view.hideProgress()
                            } else {
                                view.onFailure()
                            }
                        } else {
                            // Non-2xx responses are read as JSON; when there is no error body,
                            // onFailure is called directly.
                            response.errorBody()?.let {
                                it.parseError()
                            } ?: view.onFailure()
                        }
                    }

                    override fun onFailure(call: Call<TokenResponse?>, t: Throwable) {
                        view.onFailure()
                    }

                    private fun ResponseBody.parseError() {
                        try {
                            val jObjError = JSONObject(string())

                            // getString throws JSONException when the key is missing, so a body
                            // without error_description ends in onFailure, as does a body that is
                            // not JSON.
                            when (jObjError.getString("error_description")) {
                                "Bad credentials" -> {
                                    view.hideProgress()
                                }

                                "User does not exist!" -> {
                                    view.showProgress()
                                }

                                else -> {
                                    view.onFailure()
                                }
                            }
                        } catch (e: JSONException) {
                            view.onFailure()
                        }
                    }

                })
    }
}
