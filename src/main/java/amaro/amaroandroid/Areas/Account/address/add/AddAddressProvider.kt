/*
 * Resolves the form's collaborators from its hosting context. The context itself serves as the
 * AddAddressView, and the view model is an AddAddressViewModelImpl scoped to that activity, so
 * fragments of one activity share a single instance that outlives configuration changes.
 */
package amaro.amaroandroid.Areas.Account.address.add

import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class AddAddressProvider(
    private val context: Context
) {

    fun getView(): AddAddressView {
        return context as? AddAddressView
            ?: throw IllegalStateException("Activity must implement AddAddressActivityContract")
    }

    fun getViewModel(viewModelFactory: ViewModelFactory<AddAddressViewModelImpl>): AddAddressViewModel =
        ViewModelProviders.of(
            context as FragmentActivity,
            viewModelFactory
        ).get(AddAddressViewModelImpl::class.java)
}
