/*
 * Keeps only the last update time and stays fresh while elapsed time is at most ttlMillis.
 */
package amaro.amaroandroid.data.common

class MemoryCacheImpl(private val ttlMillis: Long = 120000)
    : MemoryCache {
    private var lastUpdated: Long = 0L

    override fun isFresh(): Boolean {
        // With 120000, marked at time t: fresh at t+120000, stale at t+120001.
        return System.currentTimeMillis() - lastUpdated <= ttlMillis
    }

    override fun invalidate() {
        lastUpdated = 0L
    }

    override fun markUpdated() {
        lastUpdated = System.currentTimeMillis()
    }
}
