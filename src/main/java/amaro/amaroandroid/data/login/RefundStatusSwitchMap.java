/*
 * Fills two Status-ordinal tables once when the class loads. The first numbers only OK. The second
 * numbers eight statuses from 1 to 8, so OK is 1 in both tables.
 */
package amaro.amaroandroid.data.login;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over Status.
public final class RefundStatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;
    public static final /* synthetic */ int[] statusMap2;

    static {
        int[] iArr = new int[Status.values().length];
        statusMap = iArr;
        iArr[Status.OK.ordinal()] = 1;
        // Sized from Status.values() like the first table, so any Status ordinal is an in-range
        // index. Constants not listed below read as 0.
        int[] iArr2 = new int[Status.values().length];
        statusMap2 = iArr2;
        iArr2[Status.OK.ordinal()] = 1;
        statusMap2[Status.UNAUTHORIZED.ordinal()] = 2;
        statusMap2[Status.FORBIDDEN.ordinal()] = 3;
        statusMap2[Status.NO_CONNECTION.ordinal()] = 4;
        statusMap2[Status.TIMEOUT.ordinal()] = 5;
        statusMap2[Status.NO_INTERNET.ordinal()] = 6;
        statusMap2[Status.UNKNOWN.ordinal()] = 7;
        statusMap2[Status.BAD_REQUEST.ordinal()] = 8;
    }
}
