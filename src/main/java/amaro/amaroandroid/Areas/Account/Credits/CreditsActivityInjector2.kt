package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.di.component.ContextProvider
import dagger.Component

/**
 * Bindings not provided by the two modules must come from the app component, a ContextProvider.
 */
@Component(dependencies = [ContextProvider::class], modules = [CreditsModule::class, CartViewModelProvider::class])
interface CreditsActivityInjector2 {
    fun inject(activity: CreditsActivity)
}
