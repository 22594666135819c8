/*
 * Switch table over CardResultCode in which only UNAUTHORIZED maps to 1; every other constant
 * reads 0 and matches no case.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.data.cards.CardResultCode;

/** Ordinal lookup table for switches over {@link CardResultCode}.
 */

public final class CardResultSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cards$CardsResult = new int[CardResultCode.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$data$cards$CardsResult[CardResultCode.UNAUTHORIZED.ordinal()] = 1;
    }

}
