/*
 * Creates two Status-ordinal tables at class load. The first gives OK 1 and UNKNOWN 2. The second
 * gives NO_CONNECTION, TIMEOUT, NO_INTERNET and UNAUTHORIZED 1 to 4 and leaves OK and UNKNOWN at
 * 0.
 */
package amaro.amaroandroid.data.payment2;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over Status.
public final class GeneralStatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;
    public static final /* synthetic */ int[] statusMap2;

    static {
        int[] iArr = new int[Status.values().length];
        statusMap = iArr;
        iArr[Status.OK.ordinal()] = 1;
        statusMap[Status.UNKNOWN.ordinal()] = 2;
        // This is a separate array, so the same Status can hold different numbers in each table:
        // OK is 1 in the first table and 0 here.
        int[] iArr2 = new int[Status.values().length];
        statusMap2 = iArr2;
        iArr2[Status.NO_CONNECTION.ordinal()] = 1;
        statusMap2[Status.TIMEOUT.ordinal()] = 2;
        statusMap2[Status.NO_INTERNET.ordinal()] = 3;
        statusMap2[Status.UNAUTHORIZED.ordinal()] = 4;
    }
}
