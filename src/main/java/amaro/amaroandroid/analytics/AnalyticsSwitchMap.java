/*
 * Maps each EventTracker.EventCategory to the case number a switch jumps to, indexed by the
 * constant's ordinal. Five categories get 1 to 5; any other category reads 0, the default branch.
 * The array is sized from values() when the class loads.
 */
package amaro.amaroandroid.analytics;

// Case indices for switches over EventTracker.EventCategory
public final class AnalyticsSwitchMap {

    public static final int[] $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents = new int[EventTracker.EventCategory.values().length];

    static {
        // Slots are found through ordinal() at load time, so reordering the enum constants keeps
        // each category's case number.
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[EventTracker.EventCategory.NAVIGATION.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[EventTracker.EventCategory.TRANSACTION.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[EventTracker.EventCategory.USER_PREFERENCE.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[EventTracker.EventCategory.OTHER.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[EventTracker.EventCategory.SEARCH.ordinal()] = 5;
    }
}
