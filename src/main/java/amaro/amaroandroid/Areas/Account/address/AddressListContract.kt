package amaro.amaroandroid.Areas.Account.address

/**
 * The list fragment hands adding an address and the options dialog to its host.
 */
interface AddressListContract {
    fun onAddAddressRequested(fragment: AddressListFragment)
    fun onAddressOptionsDialog(dialog: AddressOptionsDialog)
}
