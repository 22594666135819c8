/*
 * A ViewModel that loads the user's info and builds the fixed account menu. getAccountMenuList
 * launches a coroutine on the CoroutineManager and asks the UserInfoStore to fetch the user info.
 * It then takes the first value from the store's observable and posts that user together with a
 * freshly built menu list. The user is also kept in accountUser. onCleared cancels the coroutine
 * scope.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.Areas.Account.AccountItemType.*
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.createCoroutineManager
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import amaro.amaroandroid.data.login.UserInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.withContext

class AccountViewModelImpl(
    private val userRepository: UserInfoStore
) : ViewModel(), AccountViewModel {

    private val scope: CoroutineManager = createCoroutineManager()
    private var accountUser: SelfServiceReturnResponse? = null

    override fun getAccountMenuList(): LiveData<Pair<SelfServiceReturnResponse, List<AccountItem>>> {
        // Each call creates a new LiveData and starts a separate load.
        val result = MutableLiveData<Pair<SelfServiceReturnResponse, List<AccountItem>>>()
        scope.launch {
            userRepository.getUserInfo()
            // blockingFirst blocks the coroutine's thread until the observable emits its first
            // value.
            val user = userRepository.observeUserInfo().blockingFirst()
            withContext(scope.dispatcher) {
                accountUser = user
                // postValue lets this deliver from a background thread; observers get the value on
                // the main thread.
                result.postValue(user to createMenuItems())
            }
        }

        return result
    }

    override fun onCleared() {
        scope.cancel()
    }

    // Each entry: item type, icon drawable, title string, subtitle string
    private fun createMenuItems(): List<AccountItem> {
        // DEVELOPMENT has no entry here, so it never appears in the menu built by this method.
        return listOf(
            AccountItem(MY_ORDERS, 2131230967, 2131886561, 2131886560),
            AccountItem(MY_WISH_LIST, 2131230964, 2131886563, 2131886562),
            AccountItem(MY_CREDITS, 2131230965, 2131886557, 2131886556),
            AccountItem(MY_CREDIT_CARDS, 2131230932, 2131886555, 2131886554),
            AccountItem(MY_ADDRESSES, 2131230946, 2131886553, 2131886551),
            AccountItem(MY_DATA, 2131230966, 2131886559, 2131886558),
            AccountItem(CHANGE_PASSWORD, 2131230924, 2131886197, 2131886196),
            AccountItem(NOTIFICATIONS, 2131230907, 2131886597, 2131886595)
        )
    }
}
