/*
 * Connects a LoginStateView view model to a LoginView. attachView registers three LiveData
 * observers, for result, loading and logged-in user, and passes the view as the lifecycle owner,
 * so the view must be a LifecycleOwner. Each attach adds a new set of observers. login only
 * forwards the credentials, and results come back through those observers.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

import amaro.amaroandroid.R
import amaro.amaroandroid.Areas.Login.hybris.LoginStateView
import amaro.amaroandroid.Areas.Login.hybris.LoginView
import amaro.amaroandroid.data.login.LoginStatus
import amaro.amaroandroid.data.login.LoginStatus.*
import androidx.lifecycle.Observer

class LoginPresenter(private val viewModel: LoginStateView) :
        amaro.amaroandroid.Areas.Login.hybris.LoginPresenter() {

    /**
     * Only a non-null consume() result is shown, so a consumed event redelivered to a new observer
     * shows nothing.
     */
    private fun observeViewModel() {
        viewModel.resultState.observe(
                view,
                Observer { event ->
                    event?.consume()?.let { result ->
                        showErrorFor(result)
                    }
                }
        )

        // A null loading value is ignored. true calls hideLoading and false calls showLoading.
        viewModel.loadingState.observe(
            view,
            Observer { isLoading ->
                isLoading ?: return@Observer
                if (isLoading) view.hideLoading()
                else view.showLoading()
            }
        )

        // A user without a firstName does not reach the view.
        viewModel.getLoginState().observe(
                view,
                Observer { user ->
                    user?.firstName?.let { firstName ->
                        view.showErrorMessage(firstName)
                    }
                }
        )
    }

    private fun showErrorFor(status: LoginStatus) {
        // For example, UNAUTHORIZED maps to the invalid-credentials string, which then goes to
        // view.showMessage. Success statuses map to null and show nothing.
        val errorMessage: Int? = when (status) {
            TIMEOUT, NO_INTERNET -> R.string.login_error_internal_error
            UNAUTHORIZED -> R.string.login_error_invalid_credentials
            USER_DOES_NOT_EXIST -> R.string.login_error_not_found
            OK, USER_EXIST, RECOVER_PASSWORD_OK -> null
            // A failed cart reload after login arrives as UNKNOWN and shares the generic text.
            UNKNOWN -> R.string.error_unknown_error
        }

        errorMessage?.let { view.showMessage(it) }
    }

    override fun attachView(view: LoginView) {
        super.attachView(view)
        observeViewModel()
    }

    fun login(cpfOrEmail: String, password: String) {
        viewModel.login(cpfOrEmail, password)
    }
}
