/*
 * Builds one Status-ordinal table at class load. It numbers eight statuses 1 through 8, starting
 * with OK and ending with UNKNOWN. A status outside these eight reads as 0.
 */
package amaro.amaroandroid.data.order;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup table used by switch statements over Status.
public final class OrderStatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;

    static {
        // The length comes from Status.values(), so adding a Status constant grows the table, and
        // the new entry stays 0.
        int[] iArr = new int[Status.values().length];
        statusMap = iArr;
        iArr[Status.OK.ordinal()] = 1;
        statusMap[Status.TIMEOUT.ordinal()] = 2;
        statusMap[Status.NO_CONNECTION.ordinal()] = 3;
        statusMap[Status.NO_INTERNET.ordinal()] = 4;
        statusMap[Status.UNAUTHORIZED.ordinal()] = 5;
        statusMap[Status.FORBIDDEN.ordinal()] = 6;
        statusMap[Status.BAD_REQUEST.ordinal()] = 7;
        statusMap[Status.UNKNOWN.ordinal()] = 8;
    }
}
