/*
 * A Dagger module that gives the menu screen its cart view model, built by the injected factory.
 */
package amaro.amaroandroid.Areas.Main

import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModel
import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class MenuViewModelProvider(private val context: Context) {
    /**
     * The context must be an AppCompatActivity or the cast throws. Scoping to that activity
     * returns the same CartViewModel on each call.
     */
    @Provides
    fun getViewModel(factory: ViewModelFactory<CartViewModel>): CartContract = ViewModelProviders
        .of(context as AppCompatActivity, factory)
        .get(CartViewModel::class.java)
}
