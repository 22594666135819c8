package amaro.amaroandroid.Areas.checkout.coupon;

import amaro.amaroandroid.data.cart.VoucherResult;

/** Ordinal lookup table for switches over {@link VoucherResult}.
 */

public final class VoucherResultSwitchMap {
    /**
     * Indexed by ordinal(). Any VoucherResult not listed below keeps the default 0 and matches no
     * case in the switch.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult = new int[VoucherResult.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[VoucherResult.APPLY_VOUCHER_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[VoucherResult.APPLY_VOUCHER_INVALID.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[VoucherResult.APPLY_VOUCHER_BAD_REQUEST.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$cart$VoucherResult[VoucherResult.APPLY_VOUCHER_UNKNOWN.ordinal()] = 4;
    }

}
