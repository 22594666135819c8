package amaro.amaroandroid.Areas.Login

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Retrofit on Android hands enqueued calls' callbacks to the main thread; on the JVM it takes the
 * plain Java platform and calls back on OkHttp's threads, where the screens' callbacks may not
 * touch their views. This gives Retrofit Android's main-thread callback executor.
 * Use with `@Config(instrumentedPackages = ["retrofit2"], shadows = [MainThreadCallbacks::class])`.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class MainThreadCallbacks {
    @Implementation
    protected fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
