/*
 * Declares a single entry point for injecting NotificationPreferenceActivity's dependencies.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

interface ActivityInjector {
    fun inject(activity: NotificationPreferenceActivity)
}
