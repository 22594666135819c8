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

    /**
     * Runs [body] with the app's [backend] at a stand-in of its own, which the body may stop or
     * fail; for a test, where this object is the sandbox's copy and not the runner's.
     */
    fun <T> withOwn(backend: String, body: (StubServers) -> T): T {
        val own = StubServers.start()
        val shared = System.getProperty("$backend.url")
        System.setProperty("$backend.url", own.url(backend))
        try {
            return body(own)
        } finally {
            System.setProperty("$backend.url", shared)
            own.close()
        }
    }
}
