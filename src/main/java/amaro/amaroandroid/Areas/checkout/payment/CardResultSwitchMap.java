package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.data.cards.CardsResult;

/** Ordinal lookup table for switches over {@link CardsResult}.
 */

public final class CardResultSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cards$CardsResult = new int[CardsResult.values().length];

    static {
        // Only UNAUTHORIZED is mapped. Any other CardsResult reads 0 and matches no case.
        $SwitchMap$amaro$amaroandroid$data$cards$CardsResult[CardsResult.UNAUTHORIZED.ordinal()] = 1;
    }

}
