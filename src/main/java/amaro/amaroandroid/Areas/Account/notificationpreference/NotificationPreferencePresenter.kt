/*
 * Backs the notification preference screen. Preferences come from the repository, get their push
 * channel matched to the app's system notification permission, and are published as preferences.
 * The repository's result and loading streams feed the shared state holder. A save arms onUpdateOk
 * before asking the repository to update, so a later UPDATE_OK becomes a navigation event.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference

import amaro.amaroandroid.data.notificationpreference.NotificationPreference
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository
import amaro.amaroandroid.data.notificationpreference.PreferenceChannel
import amaro.amaroandroid.data.notificationpreference.PreferenceStatus
import amaro.amaroandroid.data.notificationpreference.Topic
import amaro.amaroandroid.state.BaseViewModel
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class NotificationPreferencePresenter
constructor(
        private val notificationPreferenceRepository: NotificationPreferenceRepository,
        private val context: Context
) : BaseViewModel<NotificationPreference, PreferenceStatus>(), NotificationPreferenceViewModel {

	// Set by prepareSettingsDialog before each update and run on UPDATE_OK. It is not reset after
	// running, and its no-op start means a result arriving before any save triggers no navigation.
	private var onUpdateOk: () -> Unit = NoOpCallback
	private val pushStatusLiveData = MutableLiveData<PushStatus>()
	private val dialogEventLiveData = MutableLiveData<PreferenceEvent>()


	init {
		// Each stream is observed on the main thread because its handler assigns LiveData values
		// directly.
		notificationPreferenceRepository.observePreferences()
				.observeOn(AndroidSchedulers.mainThread())
				.map { preference -> syncChannelsWithSystem(preference) }
				.subscribe { inputs.value = it }
				.addTo(disposables)

		notificationPreferenceRepository.resultStream
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { result ->
					if (result == PreferenceStatus.UPDATE_OK) {
						// Runs before the status is published, so the navigation event is already
						// set when state observers see UPDATE_OK.
						onUpdateOk()
					}
					stateHolder.value = result
				}
				.addTo(disposables)

		notificationPreferenceRepository.loadingStream
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { stateHolder.isLoading = it }
				.addTo(disposables)
	}


	override val pushStatus: LiveData<PushStatus>
		get() = pushStatusLiveData


	override fun load() {
		notificationPreferenceRepository.refresh()
	}


	override fun saveNotificationTopics(
			topics: List<Topic>,
			channels: List<PreferenceChannel>,
			isRootPreference: Boolean
	) {
		val emptySelection = topics.none { it.status } && channels.none { it.status }
		// Saves at once unless every topic and channel is off, including empty lists. An all-off
		// save first raises SHOW_NOTHING_SELECTED_DIALOG, and saving again while that is still the
		// event goes through.
		if (!emptySelection || dialogEventLiveData.value == PreferenceEvent.SHOW_NOTHING_SELECTED_DIALOG) {
			// Must come before updatePreferences so the callback is ready when UPDATE_OK arrives.
			prepareSettingsDialog(isRootPreference)
			notificationPreferenceRepository.updatePreferences(topics, channels)
		} else {
			dialogEventLiveData.value = PreferenceEvent.SHOW_NOTHING_SELECTED_DIALOG
		}
	}


	override val navigationEvent: LiveData<PreferenceEvent>
		get() = dialogEventLiveData


	override val preferences: LiveData<NotificationPreference>
		get() = inputs


	override fun getOSPushStatus(checkManager: Boolean) {
		pushStatusLiveData.value = when {
			// System permission wins over the argument: checkManager=true with notifications
			// blocked yields UNCHANGED, and only checkManager=false yields DISABLED.
			areSystemNotificationsEnabled() -> PushStatus.ENABLED
			checkManager -> PushStatus.UNCHANGED
			else -> PushStatus.DISABLED
		}
	}


	/**
	 * Sincroniza os canais de preferência com a configuração de notificações do app.
	 */
	private fun syncChannelsWithSystem(preferences: NotificationPreference): NotificationPreference {
		val pushChannel = preferences.channels.firstOrNull { it.isPush }
		// Only an enabled push channel is rechecked, and it turns off when the system blocks
		// notifications. A disabled or missing push channel is returned untouched.
		return if (pushChannel != null && pushChannel.status) {
			val channels = preferences.channels.map { channel ->
				when {
					channel.isPush -> channel.copy(status = areSystemNotificationsEnabled())
					else -> channel
				}
			}
			preferences.copy(channels = channels)
		} else {
			preferences
		}
	}


	private fun areSystemNotificationsEnabled(): Boolean {
		return NotificationManagerCompat.from(context).areNotificationsEnabled()
	}


	private fun prepareSettingsDialog(isRootPreference: Boolean) {
		// The root screen emits FINISH on success and other screens emit SHOW_NEW_IN_DIALOG.
		onUpdateOk = if (isRootPreference) {
			{ dialogEventLiveData.value = PreferenceEvent.FINISH }
		} else {
			{ dialogEventLiveData.value = PreferenceEvent.SHOW_NEW_IN_DIALOG }
		}
	}


	private object NoOpCallback : () -> Unit {
		override fun invoke() = Unit
	}

}
