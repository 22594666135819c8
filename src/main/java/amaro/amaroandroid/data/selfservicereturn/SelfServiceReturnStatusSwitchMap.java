/*
 * Builds four ordinal tables once when the class loads. The first is indexed by the
 * ReturnOperation enum nested in SelfServiceReturnRepositoryImpl and numbers three operations 1 to
 * 3. The other three are indexed by Status and hold identical entries: OK 1, BAD_REQUEST 2,
 * NO_INTERNET 3, NO_CONNECTION 4, UNAUTHORIZED 5. Loading this class also initializes both enums,
 * because their values() and ordinal() are called here.
 */
package amaro.amaroandroid.data.selfservicereturn;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over ReturnOperation and Status.
public final class SelfServiceReturnStatusSwitchMap {
    public static final /* synthetic */ int[] returnOperationMap;
    public static final /* synthetic */ int[] statusMap;
    public static final /* synthetic */ int[] statusMap2;
    public static final /* synthetic */ int[] statusMap3;

    static {
        // Sized by ReturnOperation.values(), so any ReturnOperation constant other than the three
        // below reads as 0.
        int[] iArr = new int[SelfServiceReturnRepositoryImpl.ReturnOperation.values().length];
        returnOperationMap = iArr;
        iArr[SelfServiceReturnRepositoryImpl.ReturnOperation.LOAD_POSTING_REFUND_OPTIONS.ordinal()] = 1;
        returnOperationMap[SelfServiceReturnRepositoryImpl.ReturnOperation.LOAD_BANKS.ordinal()] = 2;
        returnOperationMap[SelfServiceReturnRepositoryImpl.ReturnOperation.CREATE_RETURN_ORDER.ordinal()] = 3;
        int[] iArr2 = new int[Status.values().length];
        statusMap = iArr2;
        iArr2[Status.OK.ordinal()] = 1;
        statusMap[Status.BAD_REQUEST.ordinal()] = 2;
        statusMap[Status.NO_INTERNET.ordinal()] = 3;
        statusMap[Status.NO_CONNECTION.ordinal()] = 4;
        statusMap[Status.UNAUTHORIZED.ordinal()] = 5;
        // Holds the same five entries as statusMap but is a distinct array, so one table's
        // numbering can change without touching the others. TIMEOUT and UNKNOWN read as 0 in all
        // three.
        int[] iArr3 = new int[Status.values().length];
        statusMap2 = iArr3;
        iArr3[Status.OK.ordinal()] = 1;
        statusMap2[Status.BAD_REQUEST.ordinal()] = 2;
        statusMap2[Status.NO_INTERNET.ordinal()] = 3;
        statusMap2[Status.NO_CONNECTION.ordinal()] = 4;
        statusMap2[Status.UNAUTHORIZED.ordinal()] = 5;
        int[] iArr4 = new int[Status.values().length];
        statusMap3 = iArr4;
        iArr4[Status.OK.ordinal()] = 1;
        statusMap3[Status.BAD_REQUEST.ordinal()] = 2;
        statusMap3[Status.NO_INTERNET.ordinal()] = 3;
        statusMap3[Status.NO_CONNECTION.ordinal()] = 4;
        statusMap3[Status.UNAUTHORIZED.ordinal()] = 5;
    }
}
