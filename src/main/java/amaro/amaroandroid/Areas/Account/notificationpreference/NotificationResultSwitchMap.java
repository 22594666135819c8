/*
 * Holds two lookup tables that turn enum constants into small int case numbers, each table indexed
 * by a constant's ordinal. The first is sized and filled from PreferenceStatus, the second from
 * PreferenceEvent, both in the static initializer when the class loads.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference;

import amaro.amaroandroid.data.notificationpreference.PreferenceStatus;

// Maps each result and event to its case index for switch statements.
public final class NotificationResultSwitchMap {
    /**
     * The name mentions NotificationPreferenceResult, but the size and slots come from
     * PreferenceStatus. Any PreferenceStatus constant not listed below keeps 0, which matches no
     * numbered case.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult = new int[PreferenceStatus.values().length];
    /**
     * Declared final without a value, so Java requires the static block to assign it exactly once
     * before the class is usable.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$Account$notificationpreference$NotificationPreferenceEvent;

    static {
        // Case numbers follow this listing, so GET_OK maps to 1 and UNAUTHORIZED to 7, whatever
        // their positions in PreferenceStatus.
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.GET_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.UPDATE_OK.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.NO_CONNECTION.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.BAD_REQUEST.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.TIMEOUT.ordinal()] = 5;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.UNKNOWN.ordinal()] = 6;
        $SwitchMap$amaro$amaroandroid$data$notificationpreference$NotificationPreferenceResult[PreferenceStatus.UNAUTHORIZED.ordinal()] = 7;
        // Sized by PreferenceEvent; it has to be created here, before the three
        // entries below.
        $SwitchMap$amaro$amaroandroid$Areas$Account$notificationpreference$NotificationPreferenceEvent = new int[PreferenceEvent.values().length];
        // Numbering restarts at 1 and is independent of the first table. FINISH gets 3 here, while
        // 3 in the other table belongs to NO_CONNECTION.
        $SwitchMap$amaro$amaroandroid$Areas$Account$notificationpreference$NotificationPreferenceEvent[PreferenceEvent.SHOW_NEW_IN_DIALOG.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$Account$notificationpreference$NotificationPreferenceEvent[PreferenceEvent.SHOW_NOTHING_SELECTED_DIALOG.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$Account$notificationpreference$NotificationPreferenceEvent[PreferenceEvent.FINISH.ordinal()] = 3;
    }
}
