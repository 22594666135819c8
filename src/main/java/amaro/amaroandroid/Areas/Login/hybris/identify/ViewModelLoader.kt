/*
 * Gets the LoginViewModel scoped to the host activity, typed as LoginInput, so callers see only
 * its input side.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify

import amaro.amaroandroid.Areas.Login.hybris.LoginInput
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class ViewModelLoader(private val context: Context) {
    fun createViewModel(factory: ViewModelFactory<LoginViewModel>): LoginInput {
        // The context must be an AppCompatActivity or the cast throws; the activity scope keeps
        // one instance across configuration changes.
        return ViewModelProviders.of(context as AppCompatActivity, factory).get(LoginViewModel::class.java)
    }
}
