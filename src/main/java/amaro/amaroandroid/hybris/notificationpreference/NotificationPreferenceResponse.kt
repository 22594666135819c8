/*
 * Body of the GET response: an identifier plus lists of channels and groups, each of which may be
 * null.
 */
package amaro.amaroandroid.hybris.notificationpreference

data class NotificationPreferenceResponse(
    val brazeId: String?,
    val channels: List<Channel>?,
    val groups: List<Group>?,
)
