/*
 * Returns the PaymentMethodsViewModelImpl scoped to the hosting activity, so callers sharing that
 * activity share one instance. The context must be an AppCompatActivity or the cast throws.
 */
package amaro.amaroandroid.Areas.checkout.payment

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import amaro.amaroandroid.di.util.ViewModelFactory

class PaymentViewModelProvider(private val context: Context) {

    fun obtainViewModel(factory: ViewModelFactory<PaymentMethodsViewModelImpl>): PaymentMethodsViewModel {
        val activity = context as AppCompatActivity
        return ViewModelProviders.of(activity, factory).get(PaymentMethodsViewModelImpl::class.java)
    }
}
