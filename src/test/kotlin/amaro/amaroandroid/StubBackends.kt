package amaro.amaroandroid

import stubserver.StubServers

/**
 * Starts the stand-in backends once per test JVM and points each base-URL setting of the app at
 * them (`<backend>.url`).
 */
object StubBackends {
    private val names = listOf("shop", "cms", "legacy", "yotpo", "wistia", "recommendation", "notification", "live")

    val servers: StubServers by lazy {
        StubServers.start().also { s -> names.forEach { System.setProperty("$it.url", s.url(it)) } }
    }

    fun start() = servers
}
