/*
 * Screen operations that a LoginPresenter drives: the loading indicator and error text.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.MvpView

interface LoginView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showErrorMessage(errorMessage: String)
}
