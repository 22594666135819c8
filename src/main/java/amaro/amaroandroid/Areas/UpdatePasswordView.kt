/*
 * Defines what UpdatePasswordPresenter needs from its screen: the stored credentials and the
 * result callbacks.
 */
package amaro.amaroandroid.Areas

import androidx.annotation.StringRes

interface UpdatePasswordView {
  fun onSuccess()
  fun showError(@StringRes message: Int)
  fun getEmail(): String
  fun getBearerToken(): String
}
