/*
 * Checks with the login backend whether a CPF already has an account and reports the result to a
 * CpfView. checkRegistration sends the digits as a user name, and the asynchronous callback maps
 * each outcome to a view method.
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

class CpfPresenter(val view: CpfView) {
    private val loginApi = LoginGateway()

    private fun dispatchError(errorBody: ResponseBody) {
        try {
            // Reads the error body once as JSON. A body that is not JSON, or one without an
            // error_description key, throws JSONException and ends in onServerError.
            when (JSONObject(errorBody.string()).getString("error_description")) {
                "User does not exist!" -> view.onUserNotFound()
                "Bad credentials" -> view.onBadCredentials()
                else -> {
                    view.onServerError()
                }
            }
        } catch (e: JSONException) {
            view.onServerError()
        }
    }

    fun checkRegistration(id: String) {
        loginApi.loginWithUserName(id)
            .enqueue(object : Callback<TokenResponse> {
                override fun onFailure(call: Call<TokenResponse>, t: Throwable) { view.onServerError() }

                override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                    if (response.isSuccessful) {
                        // A returned token is reported as bad credentials, not as success. An
                        // empty body counts as a server error.
                        if (response.body() != null) {
                            view.onBadCredentials()
                        } else view.onServerError()
                    } else {
                        // Without an error body there is nothing to parse, so the result is a
                        // server error.
                        response.errorBody()?.let {
                            dispatchError(it)
                        } ?: view.onServerError()
                    }
                }
            })
    }
}
