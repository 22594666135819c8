/*
 * Maps nine HelpOrigin constants to case numbers 1 to 9 by ordinal; every other constant reads 0
 * and takes the default branch.
 */
package amaro.amaroandroid.common;

// Case indices for switches over HelpOrigin
public final class NavigationScreenSwitchMap {

    public static final int[] $SwitchMap$amaro$amaroandroid$common$ScreenType = new int[HelpOrigin.values().length];

    static {
        // Numbers are local to this map: here CART is 5, while ScreenTypeSwitchMap gives it 1.
        // Each switch must read its own array.
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.TRACKING.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ORDERDETAIL.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECK_OUT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECK_OUT_ADDRESSES.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CART_LEGACY.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.ADD_CREDIT_CARD.ordinal()] = 7;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.CHECKOUT_ADD_ADDRESS.ordinal()] = 8;
        $SwitchMap$amaro$amaroandroid$common$ScreenType[HelpOrigin.EMAIL.ordinal()] = 9;
    }
}
