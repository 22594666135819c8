/*
 * Gets the NotificationPreferencePresenter from ViewModelProviders, scoped to the given activity,
 * and returns it through the interface. A context that is not a FragmentActivity makes the cast
 * throw ClassCastException.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

class NotificationViewModelProvider(private val context: Context) {

    fun createViewModel(viewModelFactory: ViewModelFactory<NotificationPreferencePresenter>) : NotificationPreferenceViewModel
        = ViewModelProviders.of(context as FragmentActivity, viewModelFactory)
            .get(NotificationPreferencePresenter::class.java)
}
