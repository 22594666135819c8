/*
 * Fills two ordinal-indexed tables once at class initialization, one for RefundOption and one for
 * ReturnEvent.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import amaro.amaroandroid.data.selfservicereturn.RefundOption;
import amaro.amaroandroid.data.selfservicereturn.ReturnEvent;

/** Case indexes of refund methods and return statuses, looked up by ordinal. */
public final class ReturnErrorMapper {
    /**
     * Only BANKTRANSFER gets a case number (1); every other RefundOption reads 0.
     */
    public static final int[] REFUND_METHOD_INDEX = new int[RefundOption.values().length];
    public static final int[] RETURN_STATUS_INDEX;

    static {
        REFUND_METHOD_INDEX[RefundOption.BANKTRANSFER.ordinal()] = 1;
        // Allocated before its eight writes. LOAD_ADDRESS_EMPTY_LIST through UNAUTHORIZED map to 1
        // through 8, so NO_INTERNET (5) and NO_CONNECTION (6) remain distinct cases.
        RETURN_STATUS_INDEX = new int[ReturnEvent.values().length];
        RETURN_STATUS_INDEX[ReturnEvent.LOAD_ADDRESS_EMPTY_LIST.ordinal()] = 1;
        RETURN_STATUS_INDEX[ReturnEvent.CREATE_RETURN_ORDER_OK.ordinal()] = 2;
        RETURN_STATUS_INDEX[ReturnEvent.CREATE_RETURN_ORDER_NO_CONNECTION.ordinal()] = 3;
        RETURN_STATUS_INDEX[ReturnEvent.TIMEOUT.ordinal()] = 4;
        RETURN_STATUS_INDEX[ReturnEvent.NO_INTERNET.ordinal()] = 5;
        RETURN_STATUS_INDEX[ReturnEvent.NO_CONNECTION.ordinal()] = 6;
        RETURN_STATUS_INDEX[ReturnEvent.UNKNOWN.ordinal()] = 7;
        RETURN_STATUS_INDEX[ReturnEvent.UNAUTHORIZED.ordinal()] = 8;
    }
}
