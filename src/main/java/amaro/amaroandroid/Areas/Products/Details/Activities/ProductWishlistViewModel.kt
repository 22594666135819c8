/*
 * Joins the wishlist actions with the add-to-cart loading and result state.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities

import amaro.amaroandroid.data.product.AddToCartResult
import amaro.amaroandroid.state.StateSource

interface ProductWishlistViewModel : ProductWishlistActions, StateSource<AddToCartResult>
