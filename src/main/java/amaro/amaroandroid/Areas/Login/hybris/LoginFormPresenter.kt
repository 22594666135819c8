/*
 * Abstract presenter contract for the identification form: subclasses bind a LoginFormView, handle
 * a submitted CPF or e-mail and observe view-model state.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.BasePresenter

/**
 * Base presenter type bound to LoginFormView.
 */
abstract class LoginFormPresenter : BasePresenter<LoginFormView>() {
    protected val view: LoginFormView get() = getView()

    abstract fun bindView(view: LoginFormView)
    abstract fun onIdentificationSubmitted(cpfOrEmail: String)
    abstract fun observeViewModel()
}
