/*
 * Links the identification screen to the login view model: submitted text goes to
 * submitCpfOrEmail, and the resultState and loadingState streams are watched once bindView
 * attaches the view. Each result event is handled at most once and mapped either to a message, to
 * the recovery path or to confirmation.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.LoginFormPresenter
import amaro.amaroandroid.Areas.Login.hybris.LoginFormView
import amaro.amaroandroid.Areas.Login.hybris.LoginInput
import amaro.amaroandroid.data.login.LoginStatus
import androidx.lifecycle.Observer

class IdentificationPresenter(
        private val viewModel: LoginInput
): LoginFormPresenter() {

    override fun bindView(view: LoginFormView) {
        attachView(view)
        observeViewModel()
    }

    override fun onIdentificationSubmitted(cpfOrEmail: String) {
        viewModel.submitCpfOrEmail(cpfOrEmail)
    }

    // Statuses without an error message confirm the identification
    private fun dispatchStatus(status: LoginStatus) {
        // The when yields a string resource or null. For example TIMEOUT gives
        // error_login_message, which reaches showMessage, while USER_DOES_NOT_EXIST returns early
        // to showRecovery and never reaches also.
        when (status) {
            LoginStatus.OK, LoginStatus.RECOVER_PASSWORD_OK -> null
            LoginStatus.UNAUTHORIZED -> R.string.error_wrong_credentials_message
            LoginStatus.NO_INTERNET -> R.string.error_network_message
            LoginStatus.TIMEOUT -> R.string.error_login_message
            LoginStatus.USER_DOES_NOT_EXIST -> {
                view.showRecovery()
                return
            }
            LoginStatus.USER_EXIST -> null
            LoginStatus.UNKNOWN -> R.string.error_login_unknown_error_message
        }.also {
            if (it != null) view.showMessage(it)
            else view.showError()
        }
    }

    override fun observeViewModel() {
        viewModel.resultState
                .observe(view, Observer { event ->
                    event?.consume()?.let { status ->
                        this.dispatchStatus(status)
                    }
                })

        viewModel.loadingState
                .observe(view, Observer { isLoading ->
                    if (isLoading == null) return@Observer
                    // A null value is skipped; true calls hideLoading, false calls showLoading.
                    if (isLoading) view.hideLoading() else view.showLoading()
                })
    }
}
