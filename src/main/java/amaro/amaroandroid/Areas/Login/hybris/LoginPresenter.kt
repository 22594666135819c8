package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.BasePresenter

/**
 * Base presenter type bound to LoginView.
 */
abstract class LoginPresenter : BasePresenter<LoginView>() {
    protected val view: LoginView get() = getView()
}
