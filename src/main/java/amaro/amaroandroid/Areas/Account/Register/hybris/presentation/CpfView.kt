/*
 * Callbacks through which CpfPresenter reports a CPF lookup result.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation

interface CpfView {
    fun onBadCredentials()
    fun onServerError()
    fun onUserNotFound()
}
