/*
 * Login status source that also accepts a submitted CPF or e-mail.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.data.login.LoginStatus
import amaro.amaroandroid.state.StateSource

interface LoginInput : StateSource<LoginStatus> {
    fun submitCpfOrEmail(cpfOrEmail: String)
}
