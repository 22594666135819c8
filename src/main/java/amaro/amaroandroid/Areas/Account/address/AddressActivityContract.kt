/*
 * Lets fragments set the title, check result mode and log out.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.Areas.LogoutListener

interface AddressActivityContract : LogoutListener {
    val isCalledForResult: Boolean
    fun setScreenTitle(title: String)
}
