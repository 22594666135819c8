/*
 * Holds a lookup table that turns an AddressResult constant into a small int case number, so a
 * switch can branch on plain ints. The table is indexed by the constant's ordinal.
 */
package amaro.amaroandroid.Areas.Account.address.add;

import amaro.amaroandroid.data.address.AddressResult;

// Maps each AddressResult to its case index for switch statements.
public final class AddressResultSwitchMap {
    /**
     * Sized by values().length, so every constant has a slot. A constant not listed below keeps
     * the default 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$address$AddressResult = new int[AddressResult.values().length];

    static {
        // Case numbers depend only on the order of this listing, not on where each constant sits
        // in the enum. For example, TIMEOUT maps to 11 wherever it is declared in AddressResult.
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.LOAD_ADDRESS_BY_ID_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.SEARCH_POSTAL_CODE_OK.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.UPDATE_OK.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.INSERT_OK.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.POSTAL_CODE_NOT_FOUND.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.UPDATE_UNKNOWN.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.INSERT_UNKNOWN.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.UNAUTHORIZED.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.SEARCH_POSTAL_CODE_UNKNOWN.ordinal()] = 9;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.NO_CONNECTION.ordinal()] = 10;
        $SwitchMap$amaro$amaroandroid$data$address$AddressResult[AddressResult.TIMEOUT.ordinal()] = 11;
    }
}
