/*
 * Gets the add-card view model from an activity-scoped ViewModelProvider, so repeated calls for
 * one activity get the same instance. Any context other than an AppCompatActivity makes the cast
 * throw ClassCastException.
 */
package amaro.amaroandroid.Areas.cards.add

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

internal class AddCardViewModelProvider(private val context: Context) {

    fun createViewModel(viewModelFactory: ViewModelFactory<AddCardViewModelImpl>): AddCardViewModel =
            ViewModelProviders.of(context as AppCompatActivity, viewModelFactory)
                    .get(AddCardViewModelImpl::class.java)
}
