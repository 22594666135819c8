/*
 * Static setters that store a presenter and a cart contract directly into the package-private
 * fields of a CatalogScreen.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.Areas.cart.CartContract;

public final class CatalogFieldInjector
{

    public static void setPresenter(CatalogScreen target, ProductHybrisConverter presenter)
    {
        target.presenter = presenter;
    }

    public static void setCart(CatalogScreen target, CartContract cart)
    {
        target.cartManager = cart;
    }

}
