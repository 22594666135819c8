/*
 * Maps Status constants to small case numbers through two int tables indexed by ordinal, for use
 * in switches over Status. Both tables are filled once, when the class initializes. Any constant
 * not listed keeps the int array default of 0, so a switch on that number falls to its default
 * branch.
 */
package amaro.amaroandroid.data.credits;

import amaro.amaroandroid.hybris.response.Status;

// Ordinal lookup tables for switches over Status.
public final class StatusSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status = new int[Status.values().length];
    public static final int[] $SwitchMap$amaro$amaroandroid$hybris$response$Status$;

    static {
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status[Status.BAD_REQUEST.ordinal()] = 3;
        // The second table is assigned inside the static block after the first is filled. It
        // numbers a separate group of four constants from 1, so the same number means different
        // statuses in the two tables.
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$ = new int[Status.values().length];
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[Status.UNAUTHORIZED.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[Status.NO_CONNECTION.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[Status.TIMEOUT.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$hybris$response$Status$[Status.NO_INTERNET.ordinal()] = 4;
    }
}
