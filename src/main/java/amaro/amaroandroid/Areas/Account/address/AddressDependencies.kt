/*
 * Supplies address-screen dependencies from a Context that must be the hosting activity. The
 * contract is that context cast to AddressActivityContract, and the view model is scoped to it as
 * a FragmentActivity, so fragments in one activity share a single AddressViewModelImpl.
 */
package amaro.amaroandroid.Areas.Account.address

import amaro.amaroandroid.Areas.Account.address.analytics.AddressAnalytics
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class AddressDependencies(private val context: Context) {
    fun getActivityContract(): AddressActivityContract {
        return context as? AddressActivityContract ?:
        throw IllegalStateException("Activity must implement AddressActivityContract")
    }

    fun getViewModel(viewModelFactory: ViewModelFactory<AddressViewModelImpl>): AddressViewModel {
        return ViewModelProviders.of(
                context as FragmentActivity,
                viewModelFactory
        )
                .get(AddressViewModelImpl::class.java)
    }

    /**
     * Builds a new AddressAnalytics on the context each call.
     */
    fun getAddressRepositoryProvider() = AddressAnalytics(context)
}
