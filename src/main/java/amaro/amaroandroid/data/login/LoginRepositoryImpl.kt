/*
 * Runs login, account-existence checks and password recovery as coroutines started through
 * coroutineManager, calling the OAuth and user remotes. Each operation marks loadingStatusManager
 * as loading before its remote calls, and its outcome is reported as a LoginStatus through that
 * manager, which also backs the delegated ResultStreams. toLoginStatus turns remote Response
 * statuses into LoginStatus, and mapErrorBody reads the error description of bad-request bodies. A
 * successful login saves both tokens, fetches and stores the user, and pushes it into
 * stateSubject, which getUserInfo also feeds.
 */
package amaro.amaroandroid.data.login

import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.ResultStreams
import amaro.amaroandroid.data.common.completeWithResponse
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.common.handleValue
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.oauth.OAuthRemote
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import amaro.amaroandroid.hybris.user.UserRemote
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

class LoginRepositoryImpl(
  private val oauthRemote: OAuthRemote,
  private val userRemote: UserRemote,
  private val tokenPrefDataSource: TokenDataSource,
  private val userPrefDataSource: UserPrefDataSource,
  private val coroutineManager: CoroutineManager,
  private val loadingStatusManager: LoadingStatus<LoginStatus>
) : LoginRepository, ResultStreams<LoginStatus> by loadingStatusManager {

  /**
   * Created empty, so subscribers get nothing until getUserInfo or a successful login emits; after
   * that, each new subscriber receives the latest user.
   */
  private val stateSubject: BehaviorSubject<SelfServiceReturnResponse> = BehaviorSubject.create()

  /**
   * Each public operation checks this and returns without doing anything while a previous
   * operation is still loading.
   */
  val isLoading: Boolean get() = loadingStatusManager.isLoading()

  override fun observeUserInfo(): Observable<SelfServiceReturnResponse> = stateSubject

  /**
   * The stored user is delivered through observeUserInfo rather than returned.
   */
  override fun getUserInfo() {
    coroutineManager.launch {
      stateSubject.onNext(userPrefDataSource.getUser())
    }
  }

  override fun checkIfUserExists(userName: String) {
    if (isLoading) {
      return
    }
    coroutineManager.launch {
      loadingStatusManager.setLoading(true)
      val token = oauthRemote.getTokenByPassword(userName, "")
      // Uses the default unauthorizedByDefault of false, so a bad-request body with an
      // unrecognised description gives UNKNOWN, while "User does not exist!" gives
      // USER_DOES_NOT_EXIST.
      val status = toLoginStatus(token)
      // An empty password rejected as unauthorized means the account exists.
      if (status == LoginStatus.UNAUTHORIZED) {
        loadingStatusManager.completeWithValue(LoginStatus.USER_EXIST)
      } else {
        loadingStatusManager.completeWithValue(status)
      }
    }
  }

  override fun login(userName: String, password: String) {
    if (isLoading) {
      return
    }
    coroutineManager.launch {
      loadingStatusManager.setLoading(true)
      // Passing true means an unrecognised bad-request body is reported as UNAUTHORIZED. A null
      // result ends the coroutine here.
      val tokenResponse = loadingStatusManager.handleResponse(oauthRemote.getTokenByPassword(userName, password)) {
        toLoginStatus(it, true)
      } ?: return@launch
      val accessToken = tokenResponse.value?.accessToken
      val refreshToken = tokenResponse.value?.refreshToken
      // Both tokens are required; if either is missing, nothing is saved and the outcome is
      // UNKNOWN.
      if (accessToken == null || refreshToken == null) {
        loadingStatusManager.completeWithValue(LoginStatus.UNKNOWN)
        return@launch
      }
      // Tokens are saved before the user info request, so they stay stored even if that request
      // fails.
      tokenPrefDataSource.saveTokens(accessToken, refreshToken)
      val userInfoResponse = userRemote.getUserInfo(accessToken, refreshToken)
      val response = loadingStatusManager.handleValue(userInfoResponse) {
        toLoginStatus(it, true)
      } ?: return@launch
      val user = response.toUser()
      userPrefDataSource.saveUser(user)
      stateSubject.onNext(user)
      // The final status comes from the same user info response, so a successful fetch reports OK.
      loadingStatusManager.completeWithResponse(userInfoResponse) {
        toLoginStatus(it, true)
      }
    }
  }

  override fun recoverPassword(userName: String) {
    if (isLoading) {
      return
    }
    coroutineManager.launch {
      loadingStatusManager.setLoading(true)
      // handleTokenCall supplies the token and secret taken from tokenPrefDataSource to the
      // recovery request.
      val response = handleTokenCall(tokenPrefDataSource) { token, secret ->
        userRemote.recoverPassword(userName, token, secret)
      }
      // toRecoverPasswordStatus reports RECOVER_PASSWORD_OK on success and otherwise maps failures
      // as a login would.
      loadingStatusManager.completeWithResponse(response) {
        toRecoverPasswordStatus(it)
      }
    }
  }

  /**
   * Reached only for BAD_REQUEST responses. The description must match exactly; for example, "Bad
   * credentials" gives UNAUTHORIZED, while a missing body, a null field or any other text gives
   * the default.
   */
  private fun mapErrorBody(response: Response<*>, unauthorizedByDefault: Boolean): LoginStatus {
    val json: JSONObject? = response.errorBodyJson
    return when {
      json == null -> defaultStatus(unauthorizedByDefault)
      json.isNull("error_description") -> defaultStatus(unauthorizedByDefault)
      else -> when (json.getString("error_description")) {
        "User does not exist!" -> LoginStatus.USER_DOES_NOT_EXIST
        "Bad credentials" -> LoginStatus.UNAUTHORIZED
        else -> defaultStatus(unauthorizedByDefault)
      }
    }
  }

  private fun defaultStatus(unauthorizedByDefault: Boolean): LoginStatus =
    if (unauthorizedByDefault) LoginStatus.UNAUTHORIZED else LoginStatus.UNKNOWN

  private fun toRecoverPasswordStatus(response: Response<*>) = when (response.status) {
    Status.OK -> LoginStatus.RECOVER_PASSWORD_OK
    else -> toLoginStatus(response, true)
  }

  /**
   * The when has no else branch, so every Status value must be listed here for the expression to
   * compile.
   */
  private fun toLoginStatus(response: Response<*>, unauthorizedByDefault: Boolean = false): LoginStatus = when (response.status) {
    Status.OK -> LoginStatus.OK
    Status.UNAUTHORIZED -> LoginStatus.UNAUTHORIZED
    // FORBIDDEN counts as UNKNOWN, not UNAUTHORIZED. NO_CONNECTION and NO_INTERNET both become
    // NO_INTERNET.
    Status.FORBIDDEN -> LoginStatus.UNKNOWN
    Status.NO_CONNECTION -> LoginStatus.NO_INTERNET
    Status.TIMEOUT -> LoginStatus.TIMEOUT
    Status.NO_INTERNET -> LoginStatus.NO_INTERNET
    Status.UNKNOWN -> LoginStatus.UNKNOWN
    Status.BAD_REQUEST -> mapErrorBody(response, unauthorizedByDefault)
  }
}
