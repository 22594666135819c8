/*
 * Creates catalog collaborators from one Context: a CartViewModel scoped to the hosting activity
 * through the supplied factory, and a ProductHybrisConverter built with the context's resources.
 */
package amaro.amaroandroid.Areas.Products.Catalog

import amaro.amaroandroid.Areas.Products.ProductHybrisConverter
import amaro.amaroandroid.Areas.cart.CartContract
import amaro.amaroandroid.Areas.cart.CartViewModel
import amaro.amaroandroid.data.product.ProductRepository
import amaro.amaroandroid.di.util.ViewModelFactory

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

class CatalogFactory (private val context: Context) {

    fun getViewModel(factory: ViewModelFactory<CartViewModel>) : CartContract {
        // The cast throws ClassCastException unless the context is an AppCompatActivity, so this
        // only works when the factory was built with an activity.
        val activity = context as AppCompatActivity
        return ViewModelProviders.of(activity, factory).get(CartViewModel::class.java)
    }

    fun createPresenter(productRepository: ProductRepository) : ProductHybrisConverter {
        val res = context.resources
        // The same context object is passed again as the converter's third argument.
        val analytics = context
        return ProductHybrisConverter(productRepository, res, analytics)
    }
}
