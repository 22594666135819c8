/*
 * Obtains the footer view model from the activity's ViewModelProvider, so fragments in one
 * activity share an instance. The context must be a FragmentActivity, or the cast throws
 * ClassCastException.
 */
package amaro.amaroandroid.Areas.checkout.coupon

import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

internal class FooterViewModelProvider(private val context: Context) {

    fun obtainViewModel(viewModelFactory: ViewModelFactory<CheckoutFooterViewModelImpl>): CheckoutFooterViewModel {
        return ViewModelProviders
                .of(context as FragmentActivity, viewModelFactory)
                .get(CheckoutFooterViewModelImpl::class.java)
    }
}
