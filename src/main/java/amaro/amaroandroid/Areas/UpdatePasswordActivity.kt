/*
 * Provides the screen where the user changes their password, wiring two password fields, their
 * show/hide labels and a submit button. The presenter calls back through UpdatePasswordView for
 * the stored email, the bearer token and the outcome. While the user types, each field is checked
 * by the presenter to mark it and to enable the button. Submitting reports analytics, shows the
 * loading overlay and starts the request.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.R
import amaro.amaroandroid.Utils.SectionPreferences
import amaro.amaroandroid.common.CartMenuActivity
import amaro.amaroandroid.common.HelpOrigin
import amaro.amaroandroid.common.setupBackButton
import amaro.amaroandroid.ui.handleLoading
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import java.util.Locale

class UpdatePasswordActivity : CartMenuActivity(), UpdatePasswordView {

  /**
   * Built on first access, which happens when onCreate tracks the page view.
   */
  private val analyticsLazy by lazy { UpdatePasswordAnalytics(this) }
  private val analytics: UpdatePasswordAnalytics get() = analyticsLazy
  /**
   * Created with this activity as its view and keeps that reference for the asynchronous request
   * callbacks.
   */
  private val presenter: UpdatePasswordPresenter = UpdatePasswordPresenter(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout must be set before the setup calls, since each one looks up its views by id.
    setContentView(R.layout.activity_update_password)
    setupToolbar()
    setupTypefaces()
    setupListeners()
    analytics.trackPageView()
  }

  /**
   * Reports a response with no error, which the analytics map records as success=true, then closes
   * with RESULT_OK.
   */
  override fun onSuccess() {
    analytics.reportResponse()
    finishWithResult(RESULT_OK)
  }

  /**
   * Whatever the cause, the error is shown on the current-password field. The overlay is dropped
   * so the user can edit and submit again.
   */
  override fun showError(@StringRes message: Int) {
    analytics.reportResponse(getString(message))
    setLoading(false)
    findViewById<StatusEditText>(R.id.act_update_pwd_et_current).apply {
      requestFocus()
      setErrorMsg(getString(message))
      setState(StatusEditText.State.INVALID)
    }
  }

  /**
   * Both values come from the user preference section and default to an empty string when missing.
   * The token is formatted into the token_bearer string resource.
   */
  override fun getEmail(): String = SectionPreferences(this, "user").getString("user_email", "user", "")!!
  override fun getBearerToken(): String = getString(R.string.token_bearer, SectionPreferences(this, "user").getString("ACCESS_TOKEN_KEY", "user", "")!!)
  override val origin = HelpOrigin.UPDATEPASSWORD

  // region private
  private fun finishWithResult(@Suppress("SameParameterValue") resultCode: Int) {
    setResult(resultCode)
    finish()
  }

  private fun setupToolbar() {
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    setupBackButton(this, R.drawable.ic_cancel_black_24dp)
    supportActionBar?.let {
      it.setTitle(supportActionBar?.title.toString().uppercase(Locale.getDefault()))
    }
  }

  private fun setupListeners() {
    val password = findViewById<StatusEditText>(R.id.act_update_pwd_et_current)
    password.addTextWatcher(createPasswordWatcher(password))

    val newPassword = findViewById<StatusEditText>(R.id.act_update_pwd_et_new)
    newPassword.addTextWatcher(createPasswordWatcher(newPassword))

    findViewById<TextView>(R.id.act_update_pwd_tv_current_show).apply {
      setOnClickListener(CurrentPasswordToggleListener(this, this@UpdatePasswordActivity))
    }
    findViewById<TextView>(R.id.act_update_pwd_tv_new_show).apply {
      setOnClickListener(NewPasswordToggleListener(this, this@UpdatePasswordActivity))
    }

    // Reads both fields at click time. The loading overlay stays up until the presenter calls
    // onSuccess or showError.
    findViewById<Button>(R.id.act_update_pwd_btn).setOnClickListener(object : View.OnClickListener {
      override fun onClick(p0: View?) {
        analytics.reportSubmit()
        setLoading(true)
        presenter.updatePassword(
          findViewById<StatusEditText>(R.id.act_update_pwd_et_current).getText().toString(),
          findViewById<StatusEditText>(R.id.act_update_pwd_et_new).getText().toString()
        )
      }
    })
  }

  /**
   * Each field gets its own watcher. After any edit it marks its field VALID or BLANK, then
   * re-checks both fields. For example, a valid current password with a 5-character new one keeps
   * the button disabled.
   */
  private fun createPasswordWatcher(text: StatusEditText) = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      text.setState(
        if (presenter.isValidPassword(s.toString())) StatusEditText.State.VALID
        else StatusEditText.State.BLANK
      )
      setSubmitEnabled(
        presenter.isValidPassword(findViewById<StatusEditText>(R.id.act_update_pwd_et_current).getText().toString())
            && presenter.isValidPassword(findViewById<StatusEditText>(R.id.act_update_pwd_et_new).getText().toString())
      )
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
  }

  private fun setupTypefaces() {
    findViewById<StatusEditText>(R.id.act_update_pwd_et_current).apply {
      setEditTextTypeFace(Typeface.SANS_SERIF)
    }
    findViewById<StatusEditText>(R.id.act_update_pwd_et_new).apply {
      setEditTextTypeFace(Typeface.SANS_SERIF)
    }
  }

  @Suppress("SameParameterValue")
  private fun setLoading(isLoading: Boolean) {
    val loading = findViewById<FrameLayout>(R.id.loadingFrameLayout)
    loading.handleLoading(isLoading)
  }

  private fun setSubmitEnabled(enabled: Boolean) {
    // A disabled button is also painted gray, so its look follows its enabled state.
    val colorResId = if (enabled) R.color.colorAccent else R.color.gray_button_textcolor
    findViewById<Button>(R.id.act_update_pwd_btn).apply {
      setBackgroundColor(ContextCompat.getColor(this@UpdatePasswordActivity, colorResId))
      isEnabled = enabled
    }
  }

  /**
   * When the label reads login_show, the field switches to plain text and the label to login_hide.
   * Otherwise it goes back to masked input. The typeface is reapplied and the cursor moved to the
   * end after each switch.
   */
  internal fun togglePasswordVisibility(editText: StatusEditText, textButton: TextView, show: Boolean) {
    when {
      show -> {
        textButton.text = getString(R.string.login_hide)
        editText.setInputType(InputType.TYPE_CLASS_TEXT)
      }
      else -> {
        textButton.text = getString(R.string.login_show)
        editText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
      }
    }
    editText.setEditTextTypeFace(Typeface.SANS_SERIF)
    editText.setSelection(editText.getText().length)
  }
  // endregion private
}
