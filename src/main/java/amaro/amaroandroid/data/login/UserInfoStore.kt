/*
 * Exposes user info as an Observable with a getUserInfo trigger, plus login-status result streams.
 */
package amaro.amaroandroid.data.login

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface UserInfoStore : ResultStreams<LoginStatus> {
    fun observeUserInfo(): Observable<SelfServiceReturnResponse>
    fun getUserInfo()
}
