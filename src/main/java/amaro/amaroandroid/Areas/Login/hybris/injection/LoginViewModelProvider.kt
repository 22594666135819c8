/*
 * Fetches the LoginViewModel, typed as LoginStateView, through the given factory, scoped to the
 * activity that owns the context.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection

import amaro.amaroandroid.Areas.Login.hybris.LoginStateView
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class LoginViewModelProvider(private val context: Context) {
    fun getViewModel(factory: ViewModelFactory<LoginViewModel>): LoginStateView {
        // The context must be an AppCompatActivity, or the cast throws. Fragments in the same
        // activity share one view-model instance.
        return ViewModelProviders.of(context as AppCompatActivity, factory)
            .get(LoginViewModel::class.java) as LoginStateView
    }
}
