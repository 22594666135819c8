/*
 * Lets a host be told when an AddressFormFragment has attached.
 */
package amaro.amaroandroid.Areas.Account.address.add

interface AddAddressCallback {

    fun onFormAttached(form: AddressFormFragment)
}
