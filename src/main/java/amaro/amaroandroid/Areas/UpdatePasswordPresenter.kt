/*
 * Validates passwords and sends the password change to the server. updatePassword reads the email
 * and bearer token from the view, builds a Retrofit client through HybrisModule and enqueues the
 * request. The result comes back asynchronously to the view as onSuccess or showError.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.Areas.Login.hybris.account.UserApi2
import amaro.amaroandroid.R
import amaro.amaroandroid.hybris.dependencyinjection.module.HybrisModule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePasswordPresenter(private val view: UpdatePasswordView) {

  fun getView() = view

  /**
   * Needs at least 6 characters and no run of six ascending digits. For example, abc123456 fails,
   * abc12345 passes, and abcde fails on length.
   */
  fun isValidPassword(password: String) = password.length > 5 &&
      !password.contains(Regex("012345|123456|234567|345678|456789")) &&
      !password.trim().contains(Regex("012345|123456|234567|345678|456789"))

  fun updatePassword(oldPass: String, newPass: String) {
    val id = view.getEmail()
    val token = view.getBearerToken()
      HybrisModule().provideRetrofit(HybrisModule().provideOkHttpClient())
            .create(UserApi2::class.java)
            .updatePassword(token, id, UpdatePasswordRequest(oldPass, newPass))
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    getView().showError(R.string.hybris_generic_error)
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // Any non-2xx response, whether 400 or not, shows the same account-update
                    // error. Network failures show the generic error instead.
                    if (response.isSuccessful) getView().onSuccess()
                    else if (response.code() == 400) getView().showError(R.string.hybris_user_account_update_error)
                    else getView().showError(R.string.hybris_user_account_update_error)
                }
            })
  }
}
