/*
 * Sets the registration activity's cartViewModel field to the given CartContract.
 */
package amaro.amaroandroid.Areas.Account.Register.hybris.presentation;

import amaro.amaroandroid.Areas.cart.CartContract;

public final class CartComponentInjector {

    public static void injectViewModel(RegistrationActivity registrationActivity, CartContract cartProxy) {
        registrationActivity.cartViewModel = cartProxy;
    }
}
