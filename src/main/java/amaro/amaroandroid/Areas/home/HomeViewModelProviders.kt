/*
 * A Dagger module that builds view models through ViewModelProviders scoped to the activity in
 * context. Repeated injections for the same activity therefore get the same view model instance.
 * It also supplies a CoroutineManager from createCoroutineManager without any scope.
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModel
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.createCoroutineManager
import amaro.amaroandroid.di.util.ViewModelFactory
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides

@Module
class HomeViewModelProviders(private val context: Context) {


    @Provides
    fun provideCoroutineManager(): CoroutineManager = createCoroutineManager()

    @Provides
    fun provideCartViewModel(factory: ViewModelFactory<CartViewModel>):
            CartContract = ViewModelProviders.of(context as AppCompatActivity, factory)
        .get(CartViewModel::class.java)

    @Provides
    fun provideHomeViewModel(factory: ViewModelFactory<HomeViewModelImpl>): HomeViewModel {
        // The cast requires the constructor's context to be an AppCompatActivity; any other
        // context throws ClassCastException when this provider runs.
        return ViewModelProviders.of(
            context as AppCompatActivity,
            factory
        ).get(HomeViewModelImpl::class.java)

    }
}
