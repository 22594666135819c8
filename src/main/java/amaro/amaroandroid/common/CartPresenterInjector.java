/*
 * Writes a given CartContract into a BaseNavActivity's cartViewModel field.
 */
package amaro.amaroandroid.common;

import amaro.amaroandroid.Areas.cart.CartContract;

public final class CartPresenterInjector {
    public static final void injectPresenter(BaseNavActivity instance, CartContract presenter) {
        instance.cartViewModel = presenter;
    }
}
