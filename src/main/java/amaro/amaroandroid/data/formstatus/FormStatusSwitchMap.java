/*
 * Builds, once at class load, an int table indexed by Status ordinal that gives seven statuses the
 * case numbers 1 through 7. Every other status keeps the array default of 0.
 */
package amaro.amaroandroid.data.formstatus;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup table used by switch statements over Status.
public final class FormStatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;

    static {
        int[] iArr = new int[Status.values().length];
        statusMap = iArr;
        // OK takes 1. The numbers follow this assignment order, not the order in which Status
        // declares its constants.
        iArr[Status.OK.ordinal()] = 1;
        statusMap[Status.BAD_REQUEST.ordinal()] = 2;
        statusMap[Status.UNAUTHORIZED.ordinal()] = 3;
        statusMap[Status.FORBIDDEN.ordinal()] = 4;
        statusMap[Status.NO_CONNECTION.ordinal()] = 5;
        statusMap[Status.NO_INTERNET.ordinal()] = 6;
        statusMap[Status.TIMEOUT.ordinal()] = 7;
    }
}
