/*
 * Turns login repository results into a login status, but reports success only after the cart has
 * been reloaded. A successful login sets the loading flag and calls reloadCart, and the next cart
 * result clears the flag and becomes OK or UNKNOWN. Any other login result is published at once.
 * User info from the repository feeds the LiveData that getLoginState returns.
 */
package amaro.amaroandroid.Areas.Login.hybris

import amaro.amaroandroid.data.cart.CartResultCode
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.data.login.LoginRepository
import amaro.amaroandroid.data.login.LoginStatus
import amaro.amaroandroid.data.login.SelfServiceReturnResponse
import amaro.amaroandroid.state.BaseViewModel
import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class LoginViewModel(
    private val loginRepository: LoginRepository,
    private val cartRepository: CartView
) :
    BaseViewModel<SelfServiceReturnResponse, LoginStatus>(), LoginInput, LoginStateView {

    private var lastCpfOrEmail: String? = null
    /**
     * True only between a successful login and the next cart result; it gates both the cart
     * loading indicator and the handling of cart results.
     */
    private var loading: Boolean = false

    init {
        // combineLatest emits only after both streams have emitted once. Cart loading counts only
        // while a post-login reload is pending, so unrelated cart reloads don't show the login
        // spinner.
        Observable.combineLatest(
            loginRepository.loadingStream,
            cartRepository.loadingStream,
            BiFunction { loginLoading: Boolean, cartLoading: Boolean -> loginLoading || (cartLoading && loading) }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading -> stateHolder.isLoading = loading }
            .addTo(disposables)

        loginRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (result != LoginStatus.OK) {
                    stateHolder.value = result
                } else {
                    loading = true
                    cartRepository.reloadCart()
                }
            }.addTo(disposables)

        cartRepository.resultStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (loading) {
                    loading = false
                    if (result == CartResultCode.LOAD_CART_OK) {
                        stateHolder.value = LoginStatus.OK
                    } else {
                        stateHolder.value = LoginStatus.UNKNOWN
                    }
                }
            }.addTo(disposables)

        loginRepository.observeUserInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> inputs.value = result }.addTo(disposables)
    }

    override fun getLoginState(): LiveData<SelfServiceReturnResponse> {
        return inputs
    }

    override fun recoverPassword() {
        // Does nothing until submitCpfOrEmail has stored an identifier.
        lastCpfOrEmail?.let {
            loginRepository.recoverPassword(it)
        }
    }

    override fun submitCpfOrEmail(cpfOrEmail: String) {
        lastCpfOrEmail = cpfOrEmail
        loginRepository.checkIfUserExists(cpfOrEmail)
    }

    override fun login(userName: String, password: String) {
        loginRepository.login(userName, password)
    }
}
