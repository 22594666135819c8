/*
 * Expirable cache whose freshness restarts when callers mark it updated.
 */
package amaro.amaroandroid.data.common

interface MemoryCache: Expirable {
    fun markUpdated()
}
