package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.di.component.ContextProvider

import dagger.Component

/**
 * The generated builder needs contextProvider and OrdersModule set before build(), since
 * OrdersModule has no default constructor.
 */
@Component(
    dependencies = [ContextProvider::class],
    modules = [OrdersModule::class, CartViewModelProvider::class]
)
interface OrdersActivityInjector {
    fun inject(activity: OrdersActivity)
}
