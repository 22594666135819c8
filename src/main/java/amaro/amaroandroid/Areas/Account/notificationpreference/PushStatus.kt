/*
 * Values the preference presenter reports from its system permission check.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

enum class PushStatus {
    ENABLED, DISABLED, UNCHANGED
}
