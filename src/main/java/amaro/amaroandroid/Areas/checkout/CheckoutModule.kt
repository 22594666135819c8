/*
 * Dagger module that provides checkout objects from a single context. That context must be a
 * FragmentActivity that also implements CheckoutContainer.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class CheckoutModule(private val context: Context) {

    @Provides
    fun provideDeliveryAnalytics(viewModel: CheckoutSummaryViewModel): DeliveryAnalytics =
        DeliveryAnalytics(context, viewModel)

    /**
     * Throws ClassCastException if the context does not implement CheckoutContainer.
     */
    @Provides
    fun provideCheckoutContainer(): CheckoutContainer = context as CheckoutContainer

    /**
     * Scoped to the activity, so every injection in that activity gets the same CheckoutViewModel,
     * exposed as CheckoutSummaryViewModel.
     */
    @Provides
    fun provideCheckoutViewModel(viewModelFactory: ViewModelFactory<CheckoutViewModel>): CheckoutSummaryViewModel =
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory)[CheckoutViewModel::class.java]
}
