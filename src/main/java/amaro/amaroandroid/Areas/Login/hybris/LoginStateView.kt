/*
 * Login status source that exposes the self-service response as LiveData and starts either
 * password recovery or a username-and-password login.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.data.login.LoginStatus
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface LoginStateView : StateSource<LoginStatus> {
    fun getLoginState(): LiveData<SelfServiceReturnResponse>
    fun recoverPassword()
    fun login(userName: String, password: String)
}
