/*
 * Creates a new CheckoutFooterViewModelImpl on every get(); the factory holds no state, so one
 * shared instance is handed out by getInstance.
 */
package amaro.amaroandroid.Areas.checkout.coupon;

import dagger.internal.Factory;

public final class CheckoutStateFactory implements Factory<CheckoutFooterViewModelImpl> {

    /**
     * The holder delays creating INSTANCE until getInstance first touches it, and class
     * initialization runs only once.
     */
    private static final class InstanceHolder {
        private static final CheckoutStateFactory INSTANCE = new CheckoutStateFactory();
    }

    public static CheckoutStateFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static CheckoutFooterViewModelImpl newCheckoutState() {
        return new CheckoutFooterViewModelImpl();
    }

    @Override
    public CheckoutFooterViewModelImpl get() {
        return newCheckoutState();
    }
}
