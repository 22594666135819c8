/*
 * Outcomes the login repository reports, mapped from remote statuses and error bodies.
 */
package amaro.amaroandroid.data.login

enum class LoginStatus {
  OK,
  RECOVER_PASSWORD_OK,
  UNAUTHORIZED,
  TIMEOUT,
  NO_INTERNET,
  USER_DOES_NOT_EXIST,
  USER_EXIST,
  UNKNOWN
}
