package amaro.amaroandroid.common;

// Case indices for switches over ScreenType
public final class ScreenTypeSwitchMap {

    /**
     * Slot is ScreenType.ordinal(); value is the case number, 1 to 24, that a switch matches on.
     * Adding a ScreenType constant is fine: the array is sized from values(), and a new slot reads
     * 0, the default branch.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[ScreenType.values().length];

    static {
        // Switches on this map depend on these numbers, so don't renumber them. Reordering the
        // enum itself is fine, because lookups go through ordinal().
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ORDER.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ACCOUNT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CREDITS.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.MY_CARDS.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ORDERDETAIL.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.GUIDESHOP.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ADD_CREDIT_CARD.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.WHISILIST.ordinal()] = 9;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECK_OUT.ordinal()] = 10;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECK_OUT_ADDRESSES.ordinal()] = 11;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART_LEGACY.ordinal()] = 12;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.UPDATEPASSWORD.ordinal()] = 13;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ADD_ADDRESS.ordinal()] = 14;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.MY_ADDRESSES.ordinal()] = 15;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECKOUT_ADD_ADDRESS.ordinal()] = 16;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.TRACKING.ordinal()] = 17;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.USERDATA.ordinal()] = 18;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.NOTIFICATION.ordinal()] = 19;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.WEBVIEW.ordinal()] = 20;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.EMAIL.ordinal()] = 21;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.FAQ.ordinal()] = 22;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.SELF_SERVICE_RETURN.ordinal()] = 23;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.NONE.ordinal()] = 24;
    }
}
