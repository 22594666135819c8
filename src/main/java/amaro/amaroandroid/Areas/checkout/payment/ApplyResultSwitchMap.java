/*
 * Provides two ordinal-indexed switch tables, one over CheckoutStatus and one over
 * PaymentMethodsLoadStatus. Each array is sized to its enum's constant count, so any ordinal is in
 * range, and constants without an entry read 0, meaning no case matches.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.Areas.checkout.CheckoutStatus;
import amaro.amaroandroid.data.payment2.PaymentMethodsLoadStatus;

/** Ordinal lookup tables for switches over {@link CheckoutStatus} and {@link PaymentMethodsLoadStatus}.
 */

public final class ApplyResultSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus = new int[CheckoutStatus.values().length];
    /**
     * Final without an initializer; the static block allocates it once the first table has been
     * filled.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult;

    static {
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_PAYMENT_METHOD_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SELECTED.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_PAYMENT_METHOD_NOT_SUPPORTED.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_PAYMENT_METHOD_UNKNOWN.ordinal()] = 4;
        // Voucher and authorization results share this table with the payment-method ones, and
        // their numbering continues from 5 through 8.
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.REMOVE_VOUCHER_OK.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_VOUCHER_OK.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.APPLY_VOUCHER_UNKNOWN.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.UNAUTHORIZED.ordinal()] = 8;
        // UNAUTHORIZED in this table is the PaymentMethodsLoadStatus constant, not
        // CheckoutStatus.UNAUTHORIZED, so it has its own slot: 4 here against 8 in the first
        // table.
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult = new int[PaymentMethodsLoadStatus.values().length];
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult[PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult[PaymentMethodsLoadStatus.LOAD_PAYMENT_METHODS_UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult[PaymentMethodsLoadStatus.NO_CONNECTION.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$payment$PaymentMethodsResult[PaymentMethodsLoadStatus.UNAUTHORIZED.ordinal()] = 4;
    }

}
