/*
 * Navigation requests that the activity turns into dialogs or finishing.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

enum class PreferenceEvent {
    SHOW_NOTHING_SELECTED_DIALOG,
    SHOW_NEW_IN_DIALOG,
    FINISH
}
