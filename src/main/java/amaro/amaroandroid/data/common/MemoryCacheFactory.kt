/*
 * Creates a memory cache that stays fresh for two minutes by default.
 */
package amaro.amaroandroid.data.common

fun createMemoryCache(ttlMillis: Long = 120000) : MemoryCache = MemoryCacheImpl(ttlMillis)
