/*
 * Declares a single logout callback for any class that implements it.
 */
package amaro.amaroandroid.Areas

interface LogoutListener {
  fun logout()
}
