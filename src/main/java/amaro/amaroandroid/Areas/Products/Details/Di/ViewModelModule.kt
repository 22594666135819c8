/*
 * Dagger module that gives the product details screen its cart and wishlist view models, a product
 * converter and a recommendation manager. Both view models are fetched through ViewModelProviders
 * scoped to the module's context, so that context must be an AppCompatActivity. The named cart
 * flag flows from isCartEnabled into the recommendation manager.
 */
package amaro.amaroandroid.Areas.Products.Details.Di

import amaro.amaroandroid.BaseApplication
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModel
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModelImpl
import amaro.amaroandroid.Areas.Products.recommedation.ProductRecommendationManager
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModel
import amaro.amaroandroid.data.product.ProductRepository
import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class ViewModelModule(private val context: Context) {
    @Provides
    fun createCartViewModel(factory: ViewModelFactory<CartViewModel>): CartContract {
        // The cast throws if the module's context is not an AppCompatActivity; within one
        // activity, repeated lookups return the same retained instance.
        return ViewModelProviders.of(context as AppCompatActivity, factory)[CartViewModel::class.java]
    }

    @Provides
    @Named("isCartEnabled")
    fun isCartEnabled(context: Context): Boolean {
        // This context parameter comes from the graph and shadows the field; any context that is
        // not a BaseApplication yields false.
        return (context as? BaseApplication)?.allowsProfilePrompt() ?: false
    }

    @Provides
    fun createProductDetailsViewModel(factory: ViewModelFactory<ProductWishlistViewModelImpl>): ProductWishlistViewModel {
        return ViewModelProviders.of(context as AppCompatActivity, factory)[ProductWishlistViewModelImpl::class.java]
    }

    @Provides
    fun createProductRecommendations(productRepository: ProductRepository): ProductHybrisConverter = ProductHybrisConverter(productRepository, context.resources, context)

    @Provides
    fun createRecommendationManager(@Named("isCartEnabled") isCartEnabled: Boolean): ProductRecommendationManager {
        return ProductRecommendationManager(isCartEnabled)
    }
}
