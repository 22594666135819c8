package amaro.amaroandroid.Areas.Account.Credits

import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.di.AppComponent
import dagger.Component

/**
 * Bindings not provided by the two modules must come from AppComponent.
 */
@Component(dependencies = [AppComponent::class], modules = [CreditsModule::class, CartViewModelProvider::class])
interface CreditsActivityInjector2 {
    fun inject(activity: CreditsActivity)
}
