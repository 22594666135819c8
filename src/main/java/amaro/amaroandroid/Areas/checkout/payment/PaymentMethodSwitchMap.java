package amaro.amaroandroid.Areas.checkout.payment;

/** Ordinal lookup table for switches over {@link PaymentOptionType}.
 */

public final class PaymentMethodSwitchMap {
    /**
     * Case keys 1 to 5 follow the listing order below, not enum declaration order. Any
     * PaymentOptionType not listed reads 0 and matches no case.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType = new int[PaymentOptionType.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[PaymentOptionType.CREDIT_CARD.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[PaymentOptionType.BILLET.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[PaymentOptionType.OTHER_CREDIT_CARD.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[PaymentOptionType.UNKNOWN.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$payment$PaymentOptionType[PaymentOptionType.STORE_CREDITS.ordinal()] = 5;
    }

}
