package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.Areas.LogoutListener
import amaro.amaroandroid.data.address.Address

/**
 * Callbacks that the address form invokes on its host activity
 */
interface AddAddressView : LogoutListener {
    fun setTitle(title: String)
    /**
     * The host hands the saved address back to its caller.
     */
    fun showResult(address: Address?)
}
