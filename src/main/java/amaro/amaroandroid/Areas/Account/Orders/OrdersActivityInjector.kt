package amaro.amaroandroid.Areas.Account.Orders

import amaro.amaroandroid.Areas.cart.CartViewModelProvider
import amaro.amaroandroid.di.VideoComponent

import dagger.Component

/**
 * The generated builder needs videoComponent and OrdersModule set before build(), since
 * OrdersModule has no default constructor.
 */
@Component(
    dependencies = [VideoComponent::class],
    modules = [OrdersModule::class, CartViewModelProvider::class]
)
interface OrdersActivityInjector {
    fun inject(activity: OrdersActivity)
}
