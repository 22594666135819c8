/*
 * Gets the activity-scoped AccountViewModelImpl through the given factory and returns it as
 * AccountViewModel.
 */
package amaro.amaroandroid.Areas.Account

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class AccountViewModelProvider(private val context: Context) {
    fun getViewModel(factory: ViewModelFactory<AccountViewModelImpl>): AccountViewModel =
            ViewModelProviders.of(context as AppCompatActivity, factory).get(AccountViewModelImpl::class.java)
}
