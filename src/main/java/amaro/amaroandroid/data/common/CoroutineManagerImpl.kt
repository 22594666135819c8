/*
 * Runs each launched block on the IO dispatcher under one shared parent job, so one cancel call
 * stops every coroutine started here. Each launch wraps that same job in a fresh scope.
 */
package amaro.amaroandroid.data.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CoroutineManagerImpl : CoroutineManager {
    private val job = Job()
    override val dispatcher: CoroutineDispatcher = Dispatchers.Main

    override fun launch(block: suspend CoroutineScope.() -> Unit) {
        val coroutineScope = CoroutineScope(Dispatchers.IO + job)
        coroutineScope.launch(block = block)
    }

    override fun cancel() = job.cancel()
}
