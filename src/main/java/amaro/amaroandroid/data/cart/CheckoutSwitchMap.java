/*
 * Builds seventeen int arrays once, when the class is initialized, each turning an enum constant's
 * ordinal into a small case number. One numbers fourteen cart operations; the other sixteen cover
 * Status in a few recurring shapes: OK, UNKNOWN and BAD_REQUEST as 1 to 3, OK and UNKNOWN alone as
 * 1 and 2, four failure statuses as 1 to 4, one mix of success and connection failures, and one
 * that adds UNAUTHORIZED as 4. Any slot not written stays 0, which matches no case number a table
 * hands out.
 */
package amaro.amaroandroid.data.cart;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over CartRepositoryImpl.CartOperation and Status.
public final class CheckoutSwitchMap {
    /**
     * The fourteen CartRepositoryImpl.CartOperation constants are numbered 1 to 14 in listing order. A constant
     * added to the enum but not listed here reads 0.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type = new int[CartRepositoryImpl.CartOperation.values().length];
    /**
     * The sixteen Status tables are blank finals, so the static block has to assign each one
     * exactly once and create it before writing into it.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$;

    static {
        // Numbers run in the order written here, not in ordinal order, so LOAD is 1 whatever
        // position it holds in the enum.
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.LOAD.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.ADD.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.PLUS.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.MINUS.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.REMOVE.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.UPDATE_PACKAGE.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.DELIVERY_OPTIONS.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.APPLY_VOUCHER.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.REMOVE_VOUCHER.ordinal()] = 9;
        // Example: STORE_CREDITS reads 10, between REMOVE_VOUCHER at 9 and APPLY_PAYMENT_METHOD at
        // 11.
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.STORE_CREDITS.ordinal()] = 10;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.APPLY_PAYMENT_METHOD.ordinal()] = 11;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.APPLY_NEW_CREDIT_CARD.ordinal()] = 12;
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.ASSIGN_DELIVERY_OPTION.ordinal()] = 13;
        // ASSIGN_DELIVERY_ADDRESS closes the list at 14; a fifteenth operation would need its own
        // line here to read anything but 0.
        $SwitchMap$amaro$amaroandroid$data$cart$CartRequest$Type[CartRepositoryImpl.CartOperation.ASSIGN_DELIVERY_ADDRESS.ordinal()] = 14;
        // Each Status table is sized from values().length, so every ordinal indexes within bounds,
        // even for constants never written.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status = new int[Status.values().length];
        // OK, UNKNOWN and BAD_REQUEST are fetched once into locals and reused as indexes by the
        // tables below.
        Status ok = Status.OK;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[ok.ordinal()] = 1;
        Status unknownStatus = Status.UNKNOWN;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[unknownStatus.ordinal()] = 2;
        Status badRequest = Status.BAD_REQUEST;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[badRequest.ordinal()] = 3;
        // This table and the three after it repeat the first one's layout exactly: OK 1, UNKNOWN
        // 2, BAD_REQUEST 3.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[badRequest.ordinal()] = 3;
        // Because each table is its own array, a write to one leaves the others unchanged.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$[badRequest.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$[badRequest.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$[badRequest.ordinal()] = 3;
        // A different shape: OK 1, BAD_REQUEST 2, NO_CONNECTION 3, TIMEOUT 4, NO_INTERNET 5;
        // UNKNOWN and UNAUTHORIZED are not written, so both read 0.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[ok.ordinal()] = 1;
        // With UNKNOWN skipped, BAD_REQUEST moves to 2 here instead of the 3 it holds in the
        // neighbouring tables.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[badRequest.ordinal()] = 2;
        // The connection-failure constants are first taken into locals here and reused by the
        // four-entry failure table further down.
        Status noConnection = Status.NO_CONNECTION;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[noConnection.ordinal()] = 3;
        Status timeout = Status.TIMEOUT;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[timeout.ordinal()] = 4;
        Status noInternet = Status.NO_INTERNET;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$[noInternet.ordinal()] = 5;
        // Back to the three-entry layout for this table and the three after it; for example
        // BAD_REQUEST reads 3 in each.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$[badRequest.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$[badRequest.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$[badRequest.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$[badRequest.ordinal()] = 3;
        // OK is absent here, so a lookup of OK gives 0; UNAUTHORIZED 1, NO_CONNECTION 2, TIMEOUT
        // 3, NO_INTERNET 4, the same numbering as the failure table in CartSwitchMap.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$ = new int[Status.values().length];
        // UNAUTHORIZED is first needed here, so its local is taken now.
        Status unauthorized = Status.UNAUTHORIZED;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$[unauthorized.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$[noConnection.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$[timeout.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$[noInternet.ordinal()] = 4;
        // Another three-entry table: OK 1, UNKNOWN 2, BAD_REQUEST 3.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$[badRequest.ordinal()] = 3;
        // This table and the next hold only OK at 1 and UNKNOWN at 2, so BAD_REQUEST reads 0 in
        // both, unlike the tables around them.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$[unknownStatus.ordinal()] = 2;
        // Three-entry layout again, OK 1 through BAD_REQUEST 3.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$[badRequest.ordinal()] = 3;
        // The last table extends the three-entry layout with UNAUTHORIZED at 4; NO_CONNECTION,
        // TIMEOUT and NO_INTERNET read 0 here.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$[ok.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$[unknownStatus.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$[badRequest.ordinal()] = 3;
        // Reuses the UNAUTHORIZED local fetched for the four-entry failure table, so Status is not
        // read again.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$$$$$$$$$$$$$$$[unauthorized.ordinal()] = 4;
    }
}
