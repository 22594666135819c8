package amaro.amaroandroid

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer

/**
 * Remote-config values as a fetch from the console would activate them. Offline the app's fetches
 * fail and it reads its defaults, which each screen resets to remote_config_defaults.xml; activated
 * values come before the defaults, as on a device whose last fetch succeeded.
 */
object RemoteConfigValues {
    fun set(vararg values: Pair<String, String>) {
        val activated = FirebaseRemoteConfig::class.java.getDeclaredField("activatedConfigsCache")
            .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as ConfigCacheClient
        val put = activated.put(ConfigContainer.newBuilder().replaceConfigsWith(values.toMap()).build())
        while (!put.isComplete) Thread.sleep(20) // the test runs on the main thread, where Tasks.await is refused
    }
}
