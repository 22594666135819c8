/*
 * One notification channel with its on/off status, as listed in NotificationPreferenceResponse;
 * every field may be null.
 */
package amaro.amaroandroid.hybris.notificationpreference

data class Channel(
    val id: String?,
    val title: String?,
    val status: Boolean?,
)
