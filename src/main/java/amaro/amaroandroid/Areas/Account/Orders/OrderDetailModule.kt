/*
 * Supplies the order detail screen's view model and analytics from the context given when the
 * module is built.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class OrderDetailModule(private val context: Context) {

    @Provides
    fun provideDetailViewModel(viewModelFactory: ViewModelFactory<OrderDetailViewModelImpl>): OrderDetailViewModel =
        ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(OrderDetailViewModelImpl::class.java)

    @Provides
    fun provideDetailAnalytics(): OrderDetailAnalytics = OrderDetailAnalytics(context)
}
