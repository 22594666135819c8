/*
 * Extends DataComponent with a Context and default methods that return data-layer repositories
 * under the interface types the screens read. getCartView and cartView both return
 * getCartRepository, and getLoginRepository and loginRepository both return getOAuthRepository, so
 * either name reaches the same getter.
 */
package amaro.amaroandroid.di.component

import amaro.amaroandroid.data.address.AddressRepository
import amaro.amaroandroid.data.cart.CartView
import amaro.amaroandroid.data.di.DataComponent
import amaro.amaroandroid.data.login.LoginRepository
import amaro.amaroandroid.data.order.OrderContract
import amaro.amaroandroid.data.payment.CreditCardView
import amaro.amaroandroid.data.selfservicereturn.ReturnView
import android.content.Context

/**
 * Declares an Android "Context" to be provided at runtime.
 */
interface ContextProvider : DataComponent {
    /**
     * Implementers must supply this, because none of the default methods below read it.
     */
    val context: Context

    /* The screens' components read the data layer through these names. */
    fun getCartView(): CartView = getCartRepository()
    fun cartView(): CartView = getCartRepository()
    /**
     * Comes from getCartLocalRepository rather than getCartRepository, which backs the cart view.
     */
    fun getCreditCardView(): CreditCardView = getCartLocalRepository()
    fun getLoginRepository(): LoginRepository = getOAuthRepository()
    fun loginRepository(): LoginRepository = getOAuthRepository()
    fun getOrdersRemote(): OrderContract = getOrderRepository()
    fun getAddressConnection(): AddressRepository = getAddressRepository()
    fun getReturnView(): ReturnView = getSelfServiceReturnRepository()
}
