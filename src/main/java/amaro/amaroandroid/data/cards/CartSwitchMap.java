/*
 * Fills four int arrays keyed by enum ordinal when the class is initialized: one gives
 * CardsRepositoryImpl.CardAction.LOAD and REMOVE the numbers 1 and 2, two give OK, UNKNOWN and
 * BAD_REQUEST the numbers 1 to 3, and one numbers four failure statuses 1 to 4. Slots not written
 * stay 0.
 */
package amaro.amaroandroid.data.cards;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over CardsRepositoryImpl.CardAction and Status.
public final class CartSwitchMap {
    /**
     * Sized from values() at class load, so a CardsRepositoryImpl.CardAction constant added later reads 0 until
     * it is listed here.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cards$CardRequest$Type = new int[CardsRepositoryImpl.CardAction.values().length];
    /**
     * Left unassigned here and set exactly once in the static block, as blank finals must be.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$;

    static {
        $SwitchMap$amaro$amaroandroid$data$cards$CardRequest$Type[CardsRepositoryImpl.CardAction.LOAD.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$cards$CardRequest$Type[CardsRepositoryImpl.CardAction.REMOVE.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status = new int[Status.values().length];
        Status ok = Status.OK;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[ok.ordinal()] = 1;
        Status unknownStatus = Status.UNKNOWN;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[unknownStatus.ordinal()] = 2;
        Status badRequest = Status.BAD_REQUEST;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[badRequest.ordinal()] = 3;
        // Same entries as the first Status table but held in a distinct array: OK 1, UNKNOWN 2,
        // BAD_REQUEST 3.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[badRequest.ordinal()] = 3;
        // OK is not entered here, so it reads 0; UNAUTHORIZED reads 1 and NO_INTERNET reads 4,
        // with NO_CONNECTION 2 and TIMEOUT 3 between them.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[Status.UNAUTHORIZED.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[Status.NO_CONNECTION.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[Status.TIMEOUT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[Status.NO_INTERNET.ordinal()] = 4;
    }
}
