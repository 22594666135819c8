package amaro.amaroandroid

import amaro.amaroandroid.data.login.LoginStatus
import android.os.Looper
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user for the jobs that need one, through the app's own login repository (J29's
 * chain: token and user info, both stored in the "user" preferences) against the shop stand-in.
 */
object Session {
    fun signIn(email: String = "ana@example.com", password: String = "Senha123") {
        val login = BaseApplication.from(RuntimeEnvironment.getApplication()).appComponent.loginRepository()
        var status: LoginStatus? = null
        val subscription = login.resultStream.subscribe { status = it }
        login.login(email, password)
        val end = System.currentTimeMillis() + 10_000
        while (status == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        subscription.dispose()
        assertEquals(LoginStatus.OK, status)
    }
}
