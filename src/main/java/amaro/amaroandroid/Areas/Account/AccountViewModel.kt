/*
 * Contract that exposes the account menu as a LiveData pairing the user's info with the menu rows.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import androidx.lifecycle.LiveData

interface AccountViewModel {
    fun getAccountMenuList(): LiveData<Pair<SelfServiceReturnResponse, List<AccountItem>>>
}
