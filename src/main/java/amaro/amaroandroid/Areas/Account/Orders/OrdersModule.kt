/*
 * Supplies the orders screen's view model, analytics and a login flag, built around the activity
 * context given to the module.
 */
package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class OrdersModule(private val context: Context) {

    @Provides
    fun isUserLoggedIn(context: Context): Boolean = (context as? BaseApplication)?.allowsProfilePrompt() ?: false

    @Provides
    fun provideViewModel(viewModelFactory: ViewModelFactory<OrdersViewModelImpl>): OrdersViewModel {
        // The context must be a FragmentActivity, and the view model is shared within that
        // activity.
        return ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
                .get(OrdersViewModelImpl::class.java)
    }

    @Provides
    fun provideAnalytics(): OrdersAnalytics {
        // A new tracker is created for each injection.
        return OrdersAnalytics(context)
    }

}
