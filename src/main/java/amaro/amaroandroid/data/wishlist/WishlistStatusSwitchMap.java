/*
 * Builds six ordinal tables in the static initializer. wishlistActionMap is indexed by the
 * WishlistAction enum nested in WishlistRepositoryImpl and numbers LOAD, ADD_WISHLIST,
 * REMOVE_PRODUCT and ADD_PRODUCT 1 to 4. statusMap through statusMap4 are indexed by Status and
 * carry the same three entries: OK 1, UNKNOWN 2, BAD_REQUEST 3. statusMap5 instead numbers
 * UNAUTHORIZED, NO_CONNECTION, TIMEOUT and NO_INTERNET 1 to 4, leaving OK at 0.
 */
package amaro.amaroandroid.data.wishlist;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables used by switch statements over WishlistAction and Status.
public final class WishlistStatusSwitchMap {
    public static final /* synthetic */ int[] statusMap;
    public static final /* synthetic */ int[] statusMap2;
    public static final /* synthetic */ int[] statusMap3;
    public static final /* synthetic */ int[] statusMap4;
    public static final /* synthetic */ int[] statusMap5;
    public static final /* synthetic */ int[] wishlistActionMap;

    static {
        // Every table is sized from its enum's values().length, so each ordinal indexes in range
        // and unnamed constants stay 0.
        int[] iArr = new int[WishlistRepositoryImpl.WishlistAction.values().length];
        wishlistActionMap = iArr;
        iArr[WishlistRepositoryImpl.WishlistAction.LOAD.ordinal()] = 1;
        wishlistActionMap[WishlistRepositoryImpl.WishlistAction.ADD_WISHLIST.ordinal()] = 2;
        wishlistActionMap[WishlistRepositoryImpl.WishlistAction.REMOVE_PRODUCT.ordinal()] = 3;
        wishlistActionMap[WishlistRepositoryImpl.WishlistAction.ADD_PRODUCT.ordinal()] = 4;
        int[] iArr2 = new int[Status.values().length];
        statusMap = iArr2;
        iArr2[Status.OK.ordinal()] = 1;
        statusMap[Status.UNKNOWN.ordinal()] = 2;
        statusMap[Status.BAD_REQUEST.ordinal()] = 3;
        int[] iArr3 = new int[Status.values().length];
        statusMap2 = iArr3;
        iArr3[Status.OK.ordinal()] = 1;
        statusMap2[Status.UNKNOWN.ordinal()] = 2;
        statusMap2[Status.BAD_REQUEST.ordinal()] = 3;
        int[] iArr4 = new int[Status.values().length];
        statusMap3 = iArr4;
        iArr4[Status.OK.ordinal()] = 1;
        statusMap3[Status.UNKNOWN.ordinal()] = 2;
        statusMap3[Status.BAD_REQUEST.ordinal()] = 3;
        int[] iArr5 = new int[Status.values().length];
        statusMap4 = iArr5;
        iArr5[Status.OK.ordinal()] = 1;
        statusMap4[Status.UNKNOWN.ordinal()] = 2;
        statusMap4[Status.BAD_REQUEST.ordinal()] = 3;
        // This table shares no numbered status with the four above: OK, UNKNOWN and BAD_REQUEST
        // read 0 here, while UNAUTHORIZED reads 1.
        int[] iArr6 = new int[Status.values().length];
        statusMap5 = iArr6;
        iArr6[Status.UNAUTHORIZED.ordinal()] = 1;
        statusMap5[Status.NO_CONNECTION.ordinal()] = 2;
        statusMap5[Status.TIMEOUT.ordinal()] = 3;
        statusMap5[Status.NO_INTERNET.ordinal()] = 4;
    }
}
