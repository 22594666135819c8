/*
 * Sets an activity's viewModel field to the given NotificationPreferenceViewModel, replacing any
 * earlier value.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference;

public final class NotificationPreferenceActivityInjector {
    public static void setPresenter(NotificationPreferenceActivity activity, NotificationPreferenceViewModel presenter) {
        activity.viewModel = presenter;
    }
}
