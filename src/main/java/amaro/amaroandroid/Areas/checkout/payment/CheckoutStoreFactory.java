/*
 * Builds a PaymentMethodFactory from an Android Context. Each get() reads the Context provider
 * again and constructs a new factory, so nothing is cached here and any sharing must come from a
 * wrapping provider.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckoutStoreFactory implements Factory<PaymentMethodFactory> {
    private final Provider<Context> contextProvider;

    public CheckoutStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CheckoutStoreFactory create(Provider<Context> contextProvider) {
        return new CheckoutStoreFactory(contextProvider);
    }

    public static PaymentMethodFactory newCheckoutStore(Context context) {
        return new PaymentMethodFactory(context);
    }

    @Override
    public PaymentMethodFactory get() {
        return newCheckoutStore(this.contextProvider.get());
    }
}
