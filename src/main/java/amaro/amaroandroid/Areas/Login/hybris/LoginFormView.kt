/*
 * Screen operations that the identification form presenter drives: loading, recovery, errors and
 * clearing feedback.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.core.MvpView

interface LoginFormView : MvpView {
    fun showRecovery()
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun showError(errorMessage: String)
    fun clearFeedback()
}
