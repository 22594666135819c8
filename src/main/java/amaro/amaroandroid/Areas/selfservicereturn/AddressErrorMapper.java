/*
 * Holds two static lookup tables that are filled once when the class initializes, one for
 * AddressResult and one for ReturnType.
 */
package amaro.amaroandroid.Areas.selfservicereturn;

import amaro.amaroandroid.data.address.AddressResult;

/** Case indexes of address statuses and return channels, looked up by ordinal. */
public final class AddressErrorMapper {
    /**
     * Sized to the enum's constant count so that every ordinal is a valid index; for example,
     * LOAD_ADDRESS_OK reads 2 and any constant not assigned below reads the default 0.
     */
    public static final int[] ADDRESS_STATUS_INDEX = new int[AddressResult.values().length];
    public static final int[] RETURN_CHANNEL_INDEX;

    static {
        ADDRESS_STATUS_INDEX[AddressResult.LOAD_ADDRESS_EMPTY_LIST.ordinal()] = 1;
        ADDRESS_STATUS_INDEX[AddressResult.LOAD_ADDRESS_OK.ordinal()] = 2;
        // As a blank static final field it is assigned exactly once, here, and it must be
        // allocated before the two writes that follow.
        RETURN_CHANNEL_INDEX = new int[amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType.values().length];
        RETURN_CHANNEL_INDEX[amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType.PHYSICAL.ordinal()] = 1;
        RETURN_CHANNEL_INDEX[amaro.amaroandroid.Areas.selfservicereturn.model.ReturnType.ONLINE.ordinal()] = 2;
    }
}
