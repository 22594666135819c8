/*
 * Progress and failure callbacks for a registration step view.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

interface RegistrationStepView {
    fun showProgress()
    fun hideProgress()
    fun onFailure()
}
