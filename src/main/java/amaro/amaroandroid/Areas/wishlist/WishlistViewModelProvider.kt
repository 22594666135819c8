/*
 * Dagger module that supplies WishlistViewModel by fetching WishlistViewModelImpl from
 * ViewModelProviders scoped to the given activity, so one instance is reused across configuration
 * changes. The context must be an AppCompatActivity, or the cast throws.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides

@Module
class WishlistViewModelProvider(private val context: Context) {

    @Provides
    fun createViewModel(factory: ViewModelFactory<WishlistViewModelImpl>): WishlistViewModel = ViewModelProviders
        .of(context as AppCompatActivity, factory)
        .get(WishlistViewModelImpl::class.java)
}
