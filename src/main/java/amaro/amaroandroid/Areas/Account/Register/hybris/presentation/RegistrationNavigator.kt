/*
 * Operations a registration host offers its steps: country and CPF step lookup, step changes,
 * loading and messages, field updates, submission and reporting its result.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

interface RegistrationNavigator {
    fun getCountry(): String
    fun getCpfView(): RegistrationStepFragment?

    fun setStep(step: Int)
    fun showSuccess()
    fun onRegistrationComplete()

    fun setLoading(status: Boolean)
    fun showMessage(message: String)

    fun onFieldChanged(field: String?, value: String?)
    fun submitRegistration(userName: String, name: String, login: String, password: String, country: String)
    fun sendSubmitResponseEvent(status: Boolean, failureCause: String? = "")
}
