/*
 * Defines the screen-side callbacks for the account area: refresh and loading state, showing the
 * user and personal info, profile results, safety toggling and messages.
 */
package amaro.amaroandroid.Areas

import amaro.amaroandroid.hybris.common.UserResponse

interface MyAccountView {
  fun setRefreshing(refresh: Boolean)
  fun onProfileSaved()
  fun onProfileError()
  fun showUser(user: UserResponse)
  fun showPersonalInfo(field: String?, value: String?)
  fun showSaved()
  fun showProfile()
  fun setProfileLoading(isLoading: Boolean)
  fun setSafetyEnabled(enabled: Boolean)
  fun showMessage(message: String?)
}
