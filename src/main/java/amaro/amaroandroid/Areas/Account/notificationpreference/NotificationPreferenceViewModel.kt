/*
 * Defines the operations the notification preference screen calls: load, save and push-status
 * checks. Results come back as LiveData streams, plus the PreferenceStatus state inherited from
 * StateSource.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.data.notificationpreference.PreferenceChannel
import amaro.amaroandroid.data.notificationpreference.NotificationPreference
import amaro.amaroandroid.data.notificationpreference.PreferenceStatus
import amaro.amaroandroid.data.notificationpreference.Topic
import amaro.amaroandroid.state.StateSource
import androidx.lifecycle.LiveData

interface NotificationPreferenceViewModel : StateSource<PreferenceStatus> {
    fun load()
    fun saveNotificationTopics(topics: List<Topic>, channels: List<PreferenceChannel>, pushNotification: Boolean)
    /**
     * checkManager defaults to false; the activity passes true only after an activity result.
     */
    fun getOSPushStatus(checkManager: Boolean = false)
    val preferences : LiveData<NotificationPreference>
    val pushStatus : LiveData<PushStatus>
    val navigationEvent : LiveData<PreferenceEvent>
}
