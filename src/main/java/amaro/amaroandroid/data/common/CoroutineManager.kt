/*
 * Abstracts launching and cancelling coroutines so repositories need no scope of their own.
 */
package amaro.amaroandroid.data.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface CoroutineManager {
    val dispatcher: CoroutineDispatcher
    fun launch(block: suspend CoroutineScope.() -> Unit)
    fun cancel()
}
