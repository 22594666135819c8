package amaro.amaroandroid.data.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.t0

class CoroutineManagerImpl : CoroutineManager {
    /**
     * Every launch shares this Job, so cancel stops all running blocks, and later launches are
     * cancelled at once.
     */
    private val job = Job()
    private val dispatcher: CoroutineDispatcher = t0.c()

    override fun getDispatcher(): CoroutineDispatcher = dispatcher

    override fun launch(block: suspend CoroutineScope.() -> Unit) {
        val coroutineScope = CoroutineScope(t0.b() + job)
        coroutineScope.launch(block = block)
    }

    override fun cancel() = job.cancel()
}
