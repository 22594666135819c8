/*
 * Fetches the shared login view model for the recover screen and hands it out as LoginStateView.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter

import amaro.amaroandroid.Areas.Login.hybris.LoginStateView
import amaro.amaroandroid.Areas.Login.hybris.LoginViewModel
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class RecoverViewModelProvider(private val context: Context) {
    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException. Because the
     * activity is the owner, every caller in that activity gets the same LoginViewModel.
     */
    fun obtainViewModel(viewModelFactory: ViewModelFactory<LoginViewModel>) = (context as AppCompatActivity).run {
        ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java) as LoginStateView
    }
}
