/*
 * Switch table over CheckoutPaymentType. Case numbers follow the assignment order, not the
 * ordinals: CREDIT_CARD gets 1 and STORE_CREDITS 5 wherever they sit in the enum, and any constant
 * not listed reads 0 and matches no case.
 */
package amaro.amaroandroid.Areas.checkout.payment;

/** Ordinal lookup table for switches over {@link CheckoutPaymentType}.
 */

public final class PaymentMethodSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType = new int[CheckoutPaymentType.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[CheckoutPaymentType.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[CheckoutPaymentType.BILLET.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[CheckoutPaymentType.OTHER_CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[CheckoutPaymentType.UNKNOWN.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[CheckoutPaymentType.STORE_CREDITS.ordinal()] = 5;
    }

}
