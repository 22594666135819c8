package amaro.amaroandroid.data.notificationpreference

import amaro.amaroandroid.data.common.ResultStreams
import j.a.e_2

/**
 * Streams PreferenceStatus, the type this package's converters produce from Status.
 */
interface NotificationPreferenceRepository : ResultStreams<PreferenceStatus> {
    fun refresh()

    fun observePreferences(): e_2<NotificationPreference>

    fun updatePreferences(topics: List<Topic>, channels: List<Channel>)
}
