/*
 * Supplies a CreditCardView by passing a CartView to DataModule.asCartRepository, so the credit
 * card view is derived from the cart rather than built from remotes. get() resolves the cart
 * through its Provider on every call.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.payment.CreditCardView;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartSummaryFactory implements Factory<CreditCardView> {
    private final DataModule module;

    private final Provider<CartView> cartProvider;

    public CartSummaryFactory(
            DataModule module, Provider<CartView> cartProvider) {
        this.module = module;
        this.cartProvider = cartProvider;
    }

    @Override
    public CreditCardView get() {
        return provideCartSummary(module, cartProvider.get());
    }

    public static CreditCardView provideCartSummary(DataModule instance, CartView cartView) {
        // asCartRepository gets the cart view as its only input; a null result throws
        // NullPointerException on the next line.
        CreditCardView creditCardView = instance.asCartRepository(cartView);
        Preconditions.checkNotNullFromProvides(creditCardView);
        return creditCardView;
    }

    public static CartSummaryFactory create(
        DataModule module, Provider<CartView> cartProvider) {
        return new CartSummaryFactory(module, cartProvider);
    }
}
