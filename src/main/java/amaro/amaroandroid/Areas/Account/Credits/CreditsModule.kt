/*
 * Supplies the credits screen's Dagger bindings from the activity's Context: a new
 * CreditsAnalytics, the activity-scoped view model, and a Boolean.
 */
package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class CreditsModule(private val context: Context) {

    @Provides
    fun provideAnalytics(): CreditsAnalytics {
        return CreditsAnalytics(context)
    }

    @Provides
    fun provideViewModel(viewModelFactory: ViewModelFactory<CreditsViewModelImpl>): CreditsViewModel {
        // The context must be a FragmentActivity, or this cast throws.
        val activity = context as FragmentActivity
        // Scoping to the activity keeps one CreditsViewModelImpl across configuration changes.
        return ViewModelProviders.of(activity, viewModelFactory).get(CreditsViewModelImpl::class.java)
    }

    @Provides
    fun isUserLoggedIn(context: Context) = (context as? BaseApplication)?.allowsProfilePrompt() ?: false
}
