package amaro.amaroandroid.common;

// Case indices for switches over ScreenType
public final class NavigationScreenSwitchMap {

    /**
     * Uses different case numbers for the same enum than ScreenTypeSwitchMap, so the two arrays
     * are not interchangeable. Only nine screens are mapped; the rest read 0.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[ScreenType.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.TRACKING.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ORDERDETAIL.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECK_OUT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECK_OUT_ADDRESSES.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART_LEGACY.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ADD_CREDIT_CARD.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CHECKOUT_ADD_ADDRESS.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.EMAIL.ordinal()] = 9;
    }
}
