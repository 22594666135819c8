/*
 * Loads and updates the signed-in user's notification preferences, publishing each result through
 * the inherited stateSubject, which observePreferences exposes to callers. refresh fetches
 * preferences with callWithArgument and converts the response into a NotificationPreference.
 * updatePreferences sends the chosen topics and channels with callWithOAuth, and its body is built
 * by merging them into the current state. Both calls run inside coroutineManager.launch.
 */
package amaro.amaroandroid.data.notificationpreference

import amaro.amaroandroid.data.BaseRepository
import amaro.amaroandroid.data.callWithArgument
import amaro.amaroandroid.data.callWithOAuth
import amaro.amaroandroid.data.common.CoroutineManager
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote

class NotificationPreferenceRepositoryImpl(
    private val remote: NotificationPreferenceRemote,
    private val tokenPrefDataSource: TokenDataSource,
    private val coroutineManager: CoroutineManager,
    loadingStatusManager: LoadingStatus<PreferenceStatus>,
) : BaseRepository<NotificationPreference, PreferenceStatus>(loadingStatusManager),
    NotificationPreferenceRepository {

    /**
     * Returns at once, and the result arrives later on stateSubject. mergePreferences runs inside
     * bodyProvider, so it reads the subject's value when that lambda is called, not when this
     * method is called.
     */
    override fun updatePreferences(topics: List<Topic>, channels: List<PreferenceChannel>) {
        coroutineManager.launch {
            callWithOAuth(
                tokenDataSource = tokenPrefDataSource,
                continuation = stateSubject,
                oauthCall = { userId, accessToken ->
                    remote.updateNotificationPreference(
                        toNotificationPreferenceRequest(topics, channels),
                        userId,
                        accessToken
                    )
                },
                responseMapper = { response ->
                    response.status.convertToUpdateNotificationPreferenceStatus()
                },
                bodyProvider = { this@NotificationPreferenceRepositoryImpl.mergePreferences(channels, topics) }
            )
        }
    }
    // Replaces the current channels and topics with the given ones that share their id.
    private fun mergePreferences(
        channels: List<PreferenceChannel>,
        topics: List<Topic>
    ): NotificationPreference? {
        // With no loaded state there is nothing to merge into, so an update made before any
        // refresh has a null body.
        val currentState = stateSubject.value ?: return null
        // Keeps the current list order and size. For example, current channels [a, b] with given
        // [b2, c] (b2 sharing b's id) give [a, b2], so c is dropped. If the given list repeats an
        // id, find takes its first match.
        return currentState.copy(
            channels = currentState.channels.map { currentItem ->
                channels.find { it.id == currentItem.id } ?: currentItem
            },
            topics = currentState.topics.map { currentItem ->
                topics.find { it.id == currentItem.id } ?: currentItem
            }
        )
    }

    /**
     * Also returns immediately, and the fetched preferences replace the state through
     * stateSubject.
     */
    override fun refresh() {
        coroutineManager.launch {
            callWithArgument(
                tokenDataSource = tokenPrefDataSource,
                continuation = stateSubject,
                request = { userId, accessToken ->
                    remote.getNotificationPreference(userId, accessToken)
                },
                responseMapper = { response ->
                    response.status.convertToGetNotificationPreferenceStatus()
                },
                bodyProvider = { response ->
                    response.toNotificationPreference()
                }
            )
        }
    }

    /**
     * Returns stateSubject itself, so subscribers see both refresh and update results.
     */
    override fun observePreferences(): io.reactivex.Observable<NotificationPreference> = stateSubject
}
