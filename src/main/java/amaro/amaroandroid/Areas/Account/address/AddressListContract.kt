package amaro.amaroandroid.Areas.Account.address

/**
 * Injects the list fragment and the options dialog.
 */
interface AddressListContract {
    fun injectView(fragment: AddressListFragment)
    fun injectFragment(dialog: AddressOptionsDialog)
}
