/*
 * Login operations whose results arrive through LoginStatus result streams, plus access to the
 * stored user info.
 */
package amaro.amaroandroid.data.login

import amaro.amaroandroid.data.common.ResultStreams

interface LoginRepository : UserInfoStore, ResultStreams<LoginStatus> {

  fun checkIfUserExists(userName: String)

  fun login(userName: String, password: String)

  fun recoverPassword(userName: String)
}
