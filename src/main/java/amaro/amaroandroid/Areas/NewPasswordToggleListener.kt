/*
 * Handles taps on the label beside the new-password field and has the activity toggle that field.
 * The label's own text decides which way it toggles.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.R
import android.view.View
import android.widget.TextView

internal class NewPasswordToggleListener(val view: TextView, val activity: UpdatePasswordActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    val passwordEditText = activity.findViewById<StatusEditText>(R.id.act_update_pwd_et_new)
    activity.togglePasswordVisibility(passwordEditText, view, view.text.toString() == activity.getString(R.string.login_show))
  }
}
