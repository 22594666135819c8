/*
 * Translates between the network layer's notification preference types and the domain types. It
 * maps response Status values to PreferenceStatus, turns a response into a NotificationPreference,
 * and builds a request from edited topics and channels. The get and update status conversions
 * share one fallback for every non-OK status.
 */
package amaro.amaroandroid.data.notificationpreference

import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRequest
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceResponse
import amaro.amaroandroid.hybris.response.Status

/**
 * NO_CONNECTION and NO_INTERNET both become NO_CONNECTION, and any status not listed here, OK
 * included, becomes UNKNOWN.
 */
fun Status.convertToNotificationPreferenceStatus(): PreferenceStatus {
    return when (this) {
        Status.NO_CONNECTION, Status.NO_INTERNET -> PreferenceStatus.NO_CONNECTION
        Status.TIMEOUT -> PreferenceStatus.TIMEOUT
        Status.UNAUTHORIZED -> PreferenceStatus.UNAUTHORIZED
        Status.UNKNOWN -> PreferenceStatus.UNKNOWN
        else -> PreferenceStatus.UNKNOWN
    }
}

fun Status.convertToGetNotificationPreferenceStatus(): PreferenceStatus {
    return when (this) {
        Status.OK -> PreferenceStatus.GET_OK
        else -> this.convertToNotificationPreferenceStatus()
    }
}

fun Status.convertToUpdateNotificationPreferenceStatus(): PreferenceStatus {
    return when (this) {
        // OK maps to UPDATE_OK rather than GET_OK, so callers can tell a successful save from a
        // successful fetch.
        Status.OK -> PreferenceStatus.UPDATE_OK
        else -> this.convertToNotificationPreferenceStatus()
    }
}

fun NotificationPreferenceResponse.toNotificationPreference(): NotificationPreference {
    // A missing brazeId, channel list, group list, or any id or title throws, while missing
    // statuses default to false.
    return NotificationPreference(
        brazeId = brazeId ?: throw RuntimeException(),
        channels = channels?.map {
            // isPush is true only when the channel id is exactly "push".
            PreferenceChannel(
                id = it.id ?: throw RuntimeException("missing channel ID"),
                title = it.title ?: throw RuntimeException("missing channel title"),
                status = it.status ?: false,
                isPush = it.id == "push"
            )
        } ?: throw RuntimeException("missing notification channels"),
        topics = groups?.map {
            Topic(
                id = it.id ?: throw RuntimeException("missing group ID"),
                title = it.title ?: throw RuntimeException("missing channel title"),
                description = it.description,
                image = it.image,
                status = it.status ?: false
            )
        } ?: throw RuntimeException("missing notification groups")
    )
}

fun toNotificationPreferenceRequest(
    topics: List<Topic>,
    channels: List<PreferenceChannel>
): NotificationPreferenceRequest {
    // If ids repeat, the last status wins, because toMap lets later pairs overwrite earlier ones.
    return NotificationPreferenceRequest(
        channels = channels.map { it.id to it.status }.toMap(),
        groups = topics.map {
            it.id to it.status
        }.toMap()
    )
}
