/*
 * Maps CartResultCode ordinals to case numbers for switches: APPLY_VOUCHER_OK gives 1,
 * APPLY_VOUCHER_INVALID 2, APPLY_VOUCHER_BAD_REQUEST 3, APPLY_VOUCHER_UNKNOWN 4.
 */
package amaro.amaroandroid.Areas.checkout.coupon;

import amaro.amaroandroid.data.cart.CartResultCode;

/** Ordinal lookup table for switches over {@link CartResultCode}.
 */

public final class VoucherResultSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; constants not listed
     * keep the default 0 and match no case.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult = new int[CartResultCode.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[CartResultCode.APPLY_VOUCHER_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[CartResultCode.APPLY_VOUCHER_INVALID.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[CartResultCode.APPLY_VOUCHER_BAD_REQUEST.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[CartResultCode.APPLY_VOUCHER_UNKNOWN.ordinal()] = 4;
    }

}
