package amaro.amaroandroid.common;

// Case indices for switches over HelpOrigin
public final class CartScreenSwitchMap {

    /**
     * Maps just four screens, 1 to 4. Every other HelpOrigin reads 0 and takes a switch's default
     * path.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[HelpOrigin.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART_LEGACY.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ORDER.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.NONE.ordinal()] = 4;
    }
}
