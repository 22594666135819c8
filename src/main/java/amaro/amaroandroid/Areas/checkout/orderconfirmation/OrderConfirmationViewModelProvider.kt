/*
 * Fetches the activity-scoped view model, so it survives configuration changes. The context must
 * be a FragmentActivity, or the cast throws ClassCastException.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class OrderConfirmationViewModelProvider(private val context: Context) {

    fun obtainViewModel(viewModelFactory: ViewModelFactory<OrderConfirmationViewModelImpl>): OrderConfirmationViewModel {
        return ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(OrderConfirmationViewModelImpl::class.java)
    }
}
