/*
 * Body of the PUT update: string-keyed maps of the wanted on/off flags for channels and groups.
 */
package amaro.amaroandroid.hybris.notificationpreference

data class NotificationPreferenceRequest(
    val channels: Map<String, Boolean>,
    val groups: Map<String, Boolean>,
)
