package amaro.amaroandroid.data.login

import amaro.amaroandroid.data.common.ResultStreams
import j.a.e_2

/**
 * Inherits ResultStreams typed to LoginStatus for login outcomes.
 */
interface UserInfoStore : ResultStreams<LoginStatus> {
    fun observeUserInfo(): e_2<SelfServiceReturnResponse>
    fun getUserInfo()
}
