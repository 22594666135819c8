/*
 * Fills the case table in a static initializer that runs once, when the class is first used.
 * Twenty-four HelpOrigin constants each get a distinct case number.
 */
package amaro.amaroandroid.common;

// Case indices for switches over HelpOrigin
public final class ScreenTypeSwitchMap {

    /**
     * Slot is HelpOrigin.ordinal(); value is the case number, 1 to 24, that a switch matches on.
     * Adding a HelpOrigin constant is fine: the array is sized from values(), and a new slot reads
     * 0, the default branch.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[HelpOrigin.values().length];

    static {
        // Example: if CART had ordinal 5, slot 5 would hold 1, and a switch on CART would jump to
        // case 1.
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ORDER.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ACCOUNT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CREDITS.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.MY_CARDS.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ORDERDETAIL.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.GUIDESHOP.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ADD_CREDIT_CARD.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.WHISILIST.ordinal()] = 9;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECK_OUT.ordinal()] = 10;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECK_OUT_ADDRESSES.ordinal()] = 11;
        // Each line targets a different slot. Listing a constant twice would keep only the later
        // number and leave a case unreachable.
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART_LEGACY.ordinal()] = 12;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.UPDATEPASSWORD.ordinal()] = 13;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ADD_ADDRESS.ordinal()] = 14;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.MY_ADDRESSES.ordinal()] = 15;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECKOUT_ADD_ADDRESS.ordinal()] = 16;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.TRACKING.ordinal()] = 17;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.USERDATA.ordinal()] = 18;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.NOTIFICATION.ordinal()] = 19;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.WEBVIEW.ordinal()] = 20;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.EMAIL.ordinal()] = 21;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.FAQ.ordinal()] = 22;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.SELF_SERVICE_RETURN.ordinal()] = 23;
        // NONE has its own case, 24, distinct from the 0 that unmapped constants read.
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.NONE.ordinal()] = 24;
    }
}
