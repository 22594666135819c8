package amaro.amaroandroid.analytics;

// Case indices for switches over AnalyticsEvent.AnalyticEvents
public final class AnalyticsSwitchMap {

    /**
     * Slot is the event's ordinal(); value is the case number, 1 to 5. Unlisted constants read 0,
     * the default path. Sized from values(), so new constants fit.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents = new int[AnalyticsEvent.AnalyticEvents.values().length];

    static {
        // Keep these numbers fixed; switches built on this map match on them.
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[AnalyticsEvent.AnalyticEvents.NAVIGATION.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[AnalyticsEvent.AnalyticEvents.TRANSACTION.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[AnalyticsEvent.AnalyticEvents.USER_PREFERENCE.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[AnalyticsEvent.AnalyticEvents.OTHER.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$analytics$AnalyticsEvent$AnalyticEvents[AnalyticsEvent.AnalyticEvents.SEARCH.ordinal()] = 5;
    }
}
