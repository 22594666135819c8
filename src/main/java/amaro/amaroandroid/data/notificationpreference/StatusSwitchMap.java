/*
 * Sets up three Status-ordinal tables in the static initializer. The first two mark only OK, as 1.
 * The third numbers TIMEOUT, NO_CONNECTION, NO_INTERNET and UNAUTHORIZED 1 to 4 and leaves OK at
 * 0.
 */
package amaro.amaroandroid.data.notificationpreference;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over Status.
public final class StatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;
    public static final /* synthetic */ int[] statusMap2;
    public static final /* synthetic */ int[] statusMap3;

    static {
        int[] iArr = new int[Status.values().length];
        statusMap = iArr;
        iArr[Status.OK.ordinal()] = 1;
        int[] iArr2 = new int[Status.values().length];
        statusMap2 = iArr2;
        iArr2[Status.OK.ordinal()] = 1;
        int[] iArr3 = new int[Status.values().length];
        statusMap3 = iArr3;
        // TIMEOUT takes 1 here, so the numbers in this table follow this assignment order rather
        // than Status declaration order.
        iArr3[Status.TIMEOUT.ordinal()] = 1;
        statusMap3[Status.NO_CONNECTION.ordinal()] = 2;
        statusMap3[Status.NO_INTERNET.ordinal()] = 3;
        statusMap3[Status.UNAUTHORIZED.ordinal()] = 4;
    }
}
