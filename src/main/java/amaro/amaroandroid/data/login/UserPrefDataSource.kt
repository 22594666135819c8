package amaro.amaroandroid.data.login

interface UserPrefDataSource {

  suspend fun getUserName(): String?

  suspend fun getUser(): SelfServiceReturnResponse?

  suspend fun saveUserName(userName: String): Boolean

  /**
   * Returns whether saving worked; login ignores this result.
   */
  suspend fun saveUser(user: SelfServiceReturnResponse): Boolean

  suspend fun getAccessToken(): String?

  suspend fun getRefreshToken(): String?
}
