/*
 * Contract for data that reports freshness and can be forced stale.
 */
package amaro.amaroandroid.data.common

interface Expirable {
    fun isFresh(): Boolean
    fun invalidate()
}
