/*
 * Gets the cart view model from the activity's ViewModelProvider using the given factory and
 * returns it as CartContract. It also exposes the same context as a LogoutListener.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.Areas.LogoutListener
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

internal class CartViewModelProvider(
        private val context: Context) {

    /**
     * Casts the context to AppCompatActivity and throws for any other context. The activity scope
     * gives one CartViewModel per activity.
     */
    fun createViewModel(factory: ViewModelFactory<CartViewModel>): CartContract =
            ViewModelProviders.of(context as AppCompatActivity, factory)
                    .get(CartViewModel::class.java)

    /**
     * The context must implement LogoutListener, as CartActivity does; any other context throws
     * ClassCastException.
     */
    fun getLogoutContract() = context as LogoutListener
}
