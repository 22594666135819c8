/*
 * Fetches, activates and reads Firebase Remote Config values through the shared
 * FirebaseRemoteConfig instance. fetchAndActivate applies the settings and bundled defaults, then
 * fetches; on success it activates before calling onSuccess. The getters read whatever values are
 * active at that moment and fall back to the defaults.
 */
package amaro.amaroandroid

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object RemoteConfigHelper {

    /**
     * This is passed to fetch, so a fetch within 720 seconds of the last stored one is served from
     * cache rather than the network.
     */
    private val cacheExpirationSeconds = 720L

    fun fetchConfig(activity: Activity) {
        fetchAndActivate(activity)
    }

    fun fetchAndActivate(
        activity: Activity? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        FirebaseRemoteConfig.getInstance().also { config ->
            config.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(5)
                    .build()
            )
            config.setDefaultsAsync(R.xml.remote_config_defaults)
            handleFetchResult(config, onSuccess, onFailure, activity)
        }
    }

    fun getBoolean(key: String): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean(key)

    /**
     * Any value that does not parse as an Int yields 0.
     */
    fun getInt(key: String): Int = runCatching {
        FirebaseRemoteConfig.getInstance().getString(key).toInt()
    }.getOrElse { 0 }

    /**
     * A Gson parse error yields null instead of throwing, and the list type is built from clazz,
     * so entries are parsed as that class.
     */
    fun <T> getList(key: String, clazz: Class<T>): List<T>? = runCatching {
        Gson().fromJson<List<T>>(
            FirebaseRemoteConfig.getInstance().getString(key),
            TypeToken.getParameterized(List::class.java, clazz).type
        )
    }.getOrNull()

    fun <T> getObject(key: String, clazz: Class<T>): T? = runCatching {
        Gson().fromJson(
            FirebaseRemoteConfig.getInstance().getString(key),
            clazz
        )
    }.getOrNull()

    fun getString(key: String): String =
        FirebaseRemoteConfig.getInstance().getString(key)

    private fun handleFetchResult(
        config: FirebaseRemoteConfig,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        activity: Activity?
    ) {
        config.fetch(cacheExpirationSeconds).also { task ->
            fun handler() {
                if (task.isSuccessful) {
                    // Fetched values take effect only here, after a successful fetch, once activate
                    // has finished.
                    config.activate().addOnCompleteListener { onSuccess?.invoke() }
                }
            }
            // When an activity is given, an activity-scoped listener is added, and let returns the
            // task. The unscoped listener is therefore added only when activity is null.
            if (activity?.let { task.addOnCompleteListener(it) { handler() } } == null) {
                task.addOnCompleteListener { handler() }
            }
            // A failed or cancelled fetch runs onFailure once, from these unscoped listeners alone.
            task.addOnCanceledListener { onFailure?.invoke() }.addOnFailureListener { onFailure?.invoke() }
        }
    }
}
