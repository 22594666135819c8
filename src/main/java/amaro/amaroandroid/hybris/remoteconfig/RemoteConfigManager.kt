/*
 * Serves boolean flags from Firebase Remote Config. The first access to the object sets a 5-second
 * fetch timeout and XML defaults, then starts one fetch. Until that fetch succeeds and is
 * activated, getBoolean returns the defaults or any values activated earlier.
 */
package amaro.amaroandroid.hybris.remoteconfig

import amaro.amaroandroid.hybris.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigManager {

    private const val KEY_CRASHLYTICS_LOG = "crashlytics_log_enabled"

    // The caching duration for the fetched configuration values.
    private val REFRESH_FETCHED_INFO_INTERVAL = 12 * 60L

    private const val FETCH_TIMEOUT_IN_SECONDS = 5L

    val isNetworkLogEnabled: Boolean
        get() = getBoolean(KEY_CRASHLYTICS_LOG)

    /**
     * Runs once, on the first access to the object, such as a read of isNetworkLogEnabled.
     */
    init {
        fetch()
    }

    private fun fetch() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(FETCH_TIMEOUT_IN_SECONDS)
            .build()
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
            onFetch(this)
        }
    }

    private fun onFetch(remoteConfig: FirebaseRemoteConfig) {
        // The interval is in seconds, so 12 * 60 lets cached values stand for 720 seconds before a
        // new network fetch.
        remoteConfig.fetch(REFRESH_FETCHED_INFO_INTERVAL)
            .addOnCompleteListener {
                // A failed fetch activates nothing, and the defaults or the earlier values stay in
                // effect.
                if (it.isSuccessful) remoteConfig.activate()
            }
    }

    fun getBoolean(key: String): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }
}
