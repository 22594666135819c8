/*
 * Declares the refresh, observe and update operations for notification preferences, with outcomes
 * typed as PreferenceStatus through ResultStreams.
 */
package amaro.amaroandroid.data.notificationpreference

import amaro.amaroandroid.data.common.ResultStreams
import io.reactivex.Observable

interface NotificationPreferenceRepository : ResultStreams<PreferenceStatus> {
    fun refresh()

    fun observePreferences(): Observable<NotificationPreference>

    fun updatePreferences(topics: List<Topic>, channels: List<PreferenceChannel>)
}
