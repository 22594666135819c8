/*
 * Holds one notification channel's id, title, on/off status and push flag.
 */
package amaro.amaroandroid.data.notificationpreference

data class PreferenceChannel(
    val id: String,
    val title: String,
    val status: Boolean,
    val isPush: Boolean
)
