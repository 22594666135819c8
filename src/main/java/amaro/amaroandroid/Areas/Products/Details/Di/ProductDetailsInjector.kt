/*
 * Declares the one injection entry point that fills the product details activity.
 */
package amaro.amaroandroid.Areas.Products.Details.Di

import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity

interface ProductDetailsInjector {
    fun inject(activity: ProductDetailsActivity)
}
