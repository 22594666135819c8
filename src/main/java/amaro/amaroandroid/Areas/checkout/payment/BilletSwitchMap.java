/*
 * Single switch table over PaymentMethodType: BILLET's ordinal holds 1 and every other constant
 * keeps the default 0, so only one case can ever match.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.data.cart.PaymentMethodType;

/** Ordinal lookup table for switches over {@link PaymentMethodType}.
 */

public final class BilletSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodType = new int[PaymentMethodType.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodType[PaymentMethodType.BILLET.ordinal()] = 1;
    }

}
