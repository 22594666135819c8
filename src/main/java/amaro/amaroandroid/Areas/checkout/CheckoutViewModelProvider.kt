/*
 * Returns the GuideShopsViewModel kept by the activity's ViewModel store, creating a
 * GuideShopsViewModelImpl through the given factory on the first request. The stored context has
 * to be a FragmentActivity for the cast to succeed.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class CheckoutViewModelProvider(
    private val appContext: Context
) {
    fun createViewModel(
        viewModelFactory: ViewModelFactory<GuideShopsViewModelImpl>
    ) : GuideShopsViewModel {
        return ViewModelProviders.of(appContext as FragmentActivity, viewModelFactory)
            .get(GuideShopsViewModelImpl::class.java)
    }
}
