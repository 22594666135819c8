/*
 * Gets the cards view model from the activity's ViewModelProviders store and exposes it only as
 * the CardsViewModel interface.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class CardsViewModelProvider(private val context: Context) {

    fun getViewModel(factory: ViewModelFactory<CardsViewModelImpl>): CardsViewModel {
        // The cast throws ClassCastException if the context is not an AppCompatActivity.
        return (context as AppCompatActivity)
            .let { ViewModelProviders.of(it, factory)[CardsViewModelImpl::class.java] }
            .let { it as CardsViewModel }
    }
}
