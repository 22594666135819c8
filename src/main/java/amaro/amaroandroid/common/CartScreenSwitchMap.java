package amaro.amaroandroid.common;

// Case indices for switches over ScreenType
public final class CartScreenSwitchMap {

    /**
     * Maps just four screens, 1 to 4. Every other ScreenType reads 0 and takes a switch's default
     * path.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[ScreenType.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART_LEGACY.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.CART.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.ORDER.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[ScreenType.NONE.ordinal()] = 4;
    }
}
