/*
 * Bundles a Braze id with lists of notification channels and topics.
 */
package amaro.amaroandroid.data.notificationpreference

data class NotificationPreference(
    val brazeId: String,
    val channels: List<PreferenceChannel>,
    val topics: List<Topic>
)
