/*
 * Builds nine int arrays once, when the class is initialized, each turning an enum constant's
 * ordinal into a small case number. One table numbers six AddressRepositoryImpl.AddressOperation
 * constants 1 to 6, one numbers eight Status constants 1 to 8, and the other seven mark only
 * Status.OK, as 1. Every slot left unset stays 0, so a constant not listed in a table matches none
 * of the case numbers that table hands out.
 */
package amaro.amaroandroid.data.address;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over AddressRepositoryImpl.AddressOperation and Status.
public final class AddressSwitchMap {
    /**
     * Sized at declaration from values(), which makes the enum initialize first; the numbers
     * follow the order written below, so LOAD_ADDRESS_BY_ID is 5 whatever its ordinal is.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type = new int[AddressRepositoryImpl.AddressOperation.values().length];
    /**
     * These eight are blank finals, so Java requires the static block to assign each exactly once,
     * and each must be created there before any slot is written.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$;

    static {
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.LOAD.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.SET_DEFAULT.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.INSERT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.REMOVE.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.LOAD_ADDRESS_BY_ID.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$data$address$AddressRequest$Type[AddressRepositoryImpl.AddressOperation.UPDATE.ordinal()] = 6;
        // Creation has to come before the writes below; writing into a still-null array would
        // throw during class initialization and make the class fail to load.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status = new int[Status.values().length];
        // The OK constant is held in a local and reused as the index for all eight Status tables.
        Status ok = Status.OK;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[ok.ordinal()] = 1;
        // The remaining Status entries run on from OK at 1; for example UNAUTHORIZED reads 4 and
        // TIMEOUT reads 7, while any further Status constant reads 0.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.BAD_REQUEST.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.UNAUTHORIZED.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.FORBIDDEN.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.NO_CONNECTION.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.TIMEOUT.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.NO_INTERNET.ordinal()] = 8;
        // From here on each new table gets a single nonzero entry, OK at 1, so a lookup yields 1
        // for OK and 0 for every other status.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$[ok.ordinal()] = 1;
    }
}
